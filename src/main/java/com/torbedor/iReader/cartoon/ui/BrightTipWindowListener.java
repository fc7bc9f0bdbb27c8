/*
 * Reacts to a cartoon reader window closing. It hides the navigation bar, shows a brightness tip
 * dialog the first time, then refreshes the activity's info visibility and system bar mode. The
 * preference is_first_bright_tip, defaulting to true, gates the dialog and is set to false before
 * the dialog is built. Opening a window does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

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
    final ActivityCartoon activity;

    BrightTipWindowListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int window) {
    }

    @Override
    public void onClosed(int window) {
        // Runs on every close, not only the first.
        SystemBarUtil.closeNavigationBar(this.activity);
        if (SPHelper.getInstance().getBoolean("is_first_bright_tip", true)) {
            SPHelper.getInstance().setBoolean("is_first_bright_tip", false);
            ButtonDialog dialog = new ButtonDialog(this.activity);
            View view = LayoutInflater.from(IreaderApplication.getInstance()).inflate(R.layout.alert_bright_tip, null);
            dialog.setTitle(R.string.bright_tip_title);
            String prefix = IreaderApplication.getInstance().getString(R.string.bright_tip_pre);
            String suffix = IreaderApplication.getInstance().getString(R.string.bright_tip_next);
            // The text is prefix, then a seven-character placeholder, then suffix. The span below
            // covers exactly the placeholder, from prefix.length() to prefix.length() + 7.
            SpannableString tipText = new SpannableString(prefix + "[image]" + suffix);
            Drawable lightIcon = this.activity.getResources().getDrawable(R.drawable.menu_light_icon1);
            // A drawable with unset bounds has zero size, so its intrinsic width and height are
            // applied before it goes into the span.
            lightIcon.setBounds(0, 0, lightIcon.getIntrinsicWidth(), lightIcon.getIntrinsicHeight());
            // The "[image]" placeholder is shown as the brightness icon
            tipText.setSpan(new CenteredImageSpan(lightIcon), prefix.length(), prefix.length() + "[image]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) view.findViewById(R.id.bright_tip_text)).setText(tipText);
            dialog.setCenterContentDefault(view);
            dialog.setCanceledOnTouchOutside(false);
            // A single OK button flagged true. Its callback only dismisses the dialog.
            dialog.setButtons(R.array.ok, new Boolean[]{true}, IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
            dialog.setCompoundChangeListener(new BrightTipDismissListener(this, dialog));
            dialog.show();
        }
        // These two calls run whether or not the tip was shown.
        this.activity.updateInfoVisibility();
        this.activity.applySystemBarMode();
    }
}
