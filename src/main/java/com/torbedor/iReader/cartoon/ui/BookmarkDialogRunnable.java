/*
 * Builds and shows a dialog that offers to jump to a bookmark's saved chapter and page, using the
 * activity's reader, window and shared tipDialog field. It returns without a dialog when one is
 * already showing, when the browser layout's parent holds more than one child, when the control
 * reports a shown window, or when the bookmark or its position is missing or rejected by the
 * reader. Otherwise it formats the bookmark's time, device and chapter into an HTML message. It
 * then hands the parsed page info to a BookmarkDialogListener.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import cloudmodel.BookNoteData;
import app.image.StringUtils;

class BookmarkDialogRunnable implements Runnable{
    final ActivityCartoon activity;
    final BookNoteData info;

    BookmarkDialogRunnable(ActivityCartoon activity, BookNoteData info){
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (activity.tipDialog != null && activity.tipDialog.isShowing())
            return;

        // Counts the children of the browser layout's parent. More than one makes run return
        // without a dialog.
        View view = (View) activity.browserLayout.getParent();
        Window window = activity.getWindow();
        View vDecorView = window.getDecorView();
        int screenCount = 1;
        if (vDecorView != null && vDecorView instanceof ViewGroup) {
            screenCount = ((ViewGroup) vDecorView).getChildCount();
        }
        int winCount = 1;
        if (view != null && view instanceof ViewGroup) {
            winCount = ((ViewGroup) view).getChildCount();
        }
        if (winCount > 1)
            return;

        if ((activity.mControl != null && activity.mControl.hasShowWindow()) || info == null)
            return;

        String sLoad = activity.getString(R.string.cloud_load_book_sys);
        String dateStr = "";
        // Bookmarks from the current day show the localized word for today, and older ones show
        // the date from Util.getyyyy_MM_dd.
        if (Util.compareToday(info.time, System.currentTimeMillis())) {
            dateStr = activity.getString(R.string.today);
        } else {
            dateStr = Util.getyyyy_MM_dd(info.time);
        }
        if (StringUtils.c(info.position))
            return;

        // The position is parsed before it is validated, but pageInfo is used only after
        // isValidPosition accepts it.
        int[] pageInfo = CartoonUtils.parseOpenPosition(info.position);
        if (!activity.reader.isValidPosition(info.position))
            return;

        String strPage = String.format(activity.getString(R.string.cartoon_read_bookmark_page), pageInfo[1]);
        // The name lookup uses pageInfo[0] minus one, clamped at 0. For example, 3 reads index 2,
        // and 0 also reads index 0.
        int chapIndex = pageInfo[0] - 1;
        if (chapIndex < 0)
            chapIndex = 0;

        String chapName = activity.reader.getChapterName(chapIndex);
        // The page text is appended before the emptiness check, so the fallback name is used only
        // when name and page text together are empty.
        chapName += strPage;
        if (StringUtils.c(chapName))
            chapName = IreaderApplication.getInstance().getString(R.string.chap_name_none);

        // Fills the load message in order: date, HH:mm time, device name (or a placeholder when it
        // is empty), then chapter name with page. The result is parsed as HTML.
        String msg = String.format(sLoad, dateStr, Util.getHH_mm(info.time),
                StringUtils.c(info.deviceName) ? activity.getString(R.string.device_none) : info.deviceName, chapName);
        Spanned dialogMsg = Html.fromHtml(msg);
        // Stored on the activity so that a later run sees it showing and BookmarkDialogListener
        // can dismiss it.
        activity.tipDialog = new ButtonDialog(activity);
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity.getApplicationContext()).inflate(
                R.layout.alert_delete_base, null);
        activity.tipDialog.setCenterContentDefault(dialogView);
        activity.tipDialog.setTitle(R.string.tanks_tip);
        activity.tipDialog.setCanceledOnTouchOutside(false);
        TextView tip = (TextView) dialogView.findViewById(R.id.delete_source_show);
        tip.setText(dialogMsg);
        tip.setGravity(Gravity.CENTER);
        // The shared layout's checkbox is hidden, so only the message text is shown.
        dialogView.findViewById(R.id.delete_source_checkbox).setVisibility(View.GONE);
        Boolean[] bChecked = {false, true};
        // Cancellation is turned off, leaving the buttons and their listener to close the dialog.
        activity.tipDialog.setCancelable(false);
        activity.tipDialog.setButtons(R.array.alert_btn_d, bChecked, IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog), IreaderApplication.getInstance().getResources()
                .getColor(R.color.color_font_default_hint_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
        activity.tipDialog.setCompoundChangeListener(new BookmarkDialogListener(this, pageInfo));
        if (!activity.tipDialog.isShowing()) {
            activity.tipDialog.show();
        }
    }
}
