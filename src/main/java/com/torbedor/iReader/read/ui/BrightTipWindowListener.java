/*
 * Reacts to the reading settings window closing. If the window was disabled, it re-enables it and
 * does nothing else. Otherwise it hides the navigation bar and, on the first such close, shows a
 * tip dialog. The tip text joins two string resources around a placeholder that an inline centered
 * icon replaces. Its button is wired to BrightTipDismissListener, which closes the dialog. The
 * shown-once flag is read and cleared through SPHelper, so the tip appears only while that stored
 * value is still true.
 */
package com.torbedor.iReader.read.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.CenteredImageSpan;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class BrightTipWindowListener implements ListenerWindowStatus {

    final Activity_BookBrowser_TXT activity;

    BrightTipWindowListener(Activity_BookBrowser_TXT participant) {
        activity = participant;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        // A disabled settingWindow marks the close triggered by
        // ReadSettingWindowListener.onOpenFontDialog, which sets enabled to false. That close only
        // restores the flag and skips both the navigation bar and the tip.
        if (!activity.settingWindow.enabled) {
            activity.settingWindow.enabled = true;
            return;
        }
        SystemBarUtil.closeNavigationBar(activity);

        if (SPHelper.getInstance().getBoolean("is_first_bright_tip", true)) {
            // The flag is cleared before the dialog is built, so the tip is not offered again even
            // if building or showing it fails.
            SPHelper.getInstance().setBoolean("is_first_bright_tip", false);
            ButtonDialog dialog = new ButtonDialog(activity);
            LayoutInflater inflater = LayoutInflater.from(IreaderApplication.getInstance());
            View content = inflater.inflate(R.layout.alert_bright_tip, null);
            dialog.setTitle(R.string.bright_tip_title);
            String text1 = IreaderApplication.getInstance().getString(R.string.bright_tip_pre);
            String text2 = IreaderApplication.getInstance().getString(R.string.bright_tip_next);
            // The placeholder only reserves characters. The span below covers exactly its range,
            // from text1.length() to text1.length() + 7, so the icon is drawn in its place.
            String image = "[image]";
            String compound = text1 + image + text2;
            SpannableString spanString = new SpannableString(compound);
            Drawable d = activity.getResources().getDrawable(R.drawable.menu_light_icon1);
            // Bounds are set to the icon's intrinsic size so the span has a size to measure and
            // draw.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            CenteredImageSpan span = new CenteredImageSpan(d);
            spanString.setSpan(span, text1.length(), text1.length() + image.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) content.findViewById(R.id.bright_tip_text);
            textView.setText(spanString);
            dialog.setCenterContentDefault(content);
            // Outside touches do not close the tip, so it stays until dismissed some other way,
            // such as its button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButtons(R.array.ok, new Boolean[] {true}, IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog),
                    IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog),
                    IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
            dialog.setCompoundChangeListener(new BrightTipDismissListener(this, dialog));
            dialog.show();
        }
    }
}
