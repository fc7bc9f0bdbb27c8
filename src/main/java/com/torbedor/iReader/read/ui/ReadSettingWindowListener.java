/*
 * Receives font, text and layout choices from the reading settings window and turns them into
 * config changes on the activity, plus analytics events. Font pickers open only after the window
 * is dismissed: either 300 ms later on the handler, or when the main looper next goes idle. The
 * Traditional Chinese and vertical layout toggles return whether the change was applied. They
 * refuse with a toast when the book or the current page does not allow it.
 */
package com.torbedor.iReader.read.ui;

import android.os.Looper;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.FontSizeCallback;
import com.torbedor.iReader.ui.window.WindowUtil;

import java.util.HashMap;

class ReadSettingWindowListener implements FontSizeCallback {

    final Activity_BookBrowser_TXT activity;

    ReadSettingWindowListener(Activity_BookBrowser_TXT participant) {
        activity = participant;
    }

    @Override
    public void onOpenFontActivity() {
        // The second window is closed before the delayed launch, so the font activity opens after
        // it.
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);

        activity.mHandler.postDelayed(new MoreFontsRunnable(this), 300L);
    }

    @Override
    public void onFontSizeChanged(int size) {
        activity.configChanger.sizeTo(size);
        BEvent.event("bkmu0501", size);
    }

    @Override
    public void onFontChanged(String typeface) {
        activity.configChanger.fontFamilyTo(typeface, 0);
        BEvent.event("bkmu0502", typeface);
    }

    @Override
    public boolean onTraditionalChineseChanged(boolean useWhite) {
        boolean verdict = false;
        // A null book skips the conversion check, so the toggle proceeds.
        if (activity.book != null && !activity.book.canFanjianConversion()) {
            APP.showToast(R.string.book_forbiden_fjc);
        } else {
            HashMap<String, String> args = new HashMap<String, String>();
            if (activity.book != null) {
                args.put("bid", String.valueOf(activity.book.getBookItem().mBookID));
            }
            // tg is 0 when the argument is true and 1 when it is false.
            args.put("tg", String.valueOf(useWhite ? 0 : 1));
            BEvent.event("bkmu060302", args);

            activity.configChanger.enableTraditionalChinese(useWhite);
            // The GA event is sent only for a book item with a positive mBookID.
            if (activity.book != null && activity.book.getBookItem() != null && activity.book.getBookItem().mBookID > 0) {
                BEvent.gaEvent("Activity_BookBrowser_TXT", "change_trad", useWhite ? "change_trad_on" : "change_trad_off", null);
            }
            // The searcher, when present, is refreshed after the config change.
            if (activity.searcher != null) {
                activity.searcher.refresh();
            }
            verdict = true;
        }
        return verdict;
    }

    @Override
    public void onCloseSetting() {
        // Closes the settings window by its own id, then posts OpenSettingTask so it runs after
        // this callback returns.
        activity.mControl.dissmiss(activity.settingWindow.getId());
        activity.mHandler.post(new OpenSettingTask(activity));
    }

    @Override
    public void onOpenFontDialog() {
        // Disabling the settings window makes BrightTipWindowListener.onClosed skip its work for
        // the close below and re-enable the flag.
        activity.settingWindow.enabled = false;
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);
        // The idle handler opens the dialog only after pending main-thread messages have been
        // processed.
        Looper.getMainLooper().getQueue().addIdleHandler(new MoreFontsIdleHandler(this));
    }

    @Override
    public boolean onVerticalLayoutChanged(boolean landscape) {
        boolean verdict = false;
        // Books with their own layout are refused first, then fee pages, each with its own toast.
        if (activity.book != null && activity.book.hasOwnLayout()) {
            APP.showToast(R.string.book_forbiden_layout_type_change);
        } else if (activity.layoutCore.isHtmlFeePageCur()) {
            APP.showToast(R.string.fee_page_vertical);
        } else {
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("tg", String.valueOf(landscape ? 0 : 1));
            BEvent.event("verTyp", args);

            activity.configChanger.enableVerticalLayout(landscape);
            // When the effect mode is 3, the layout core is reset, its turn effect reloaded and
            // the page redrawn after the layout switch.
            if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
                activity.layoutCore.setConfigEffectMode(ConfigMgr.getInstance().getReadConfig().mBookEffectMode);
                activity.layoutCore.reloadTurnEffect();
                activity.layoutCore.onRefreshPage(true);
            }
            if (activity.searcher != null) {
                activity.searcher.refresh();
            }

            verdict = true;
        }
        return verdict;
    }
}
