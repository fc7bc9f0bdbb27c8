/*
 * Shows a dialog offering to jump to the reading position that ChapterLoadCallback stored in
 * remotePosition. It returns without a dialog while TTS is playing, while the content container's
 * parent has more than one child or a window is shown, or when there is no usable remote position.
 * The message is built from a format string with date, time, device name and chapter name, then
 * rendered as HTML. JumpDialogListener handles the button choice and clears remotePosition.
 */
package com.torbedor.iReader.read.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import app.image.StringUtils;

class ShowJumpDialogTask implements Runnable {
    final Activity_BookBrowser_TXT activity;

    ShowJumpDialogTask(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No dialog appears while TTS is in the Play state. The task returns and remotePosition is
        // kept for a later run.
        if ((this.activity.ttsController != null) && (this.activity.ttsController.getStatus() == TTSStatus.Play))
            return;
        View contentParent = (View) this.activity.contentContainer.getParent();
        View decorView = this.activity.getWindow().getDecorView();
        int contentChildCount = 0;
        int decorChildCount = 0;
        if (decorView != null) {
            contentChildCount = 0;
            if ((decorView instanceof ViewGroup))
                decorChildCount = ((ViewGroup) decorView).getChildCount();
        }
        // contentChildCount ends as the child count of the content container's parent, or 0 when
        // that parent is null or not a ViewGroup.
        if (contentParent != null) {
            contentChildCount = 0;
            if ((contentParent instanceof ViewGroup))
                contentChildCount = ((ViewGroup) contentParent).getChildCount();
        }
        // If that parent has more than one child, or mControl has any window shown, no dialog
        // appears.
        if ((contentChildCount > 1) || ((this.activity.mControl != null) && (this.activity.mControl.hasShowWindow())))
            return;
        if (this.activity.remotePosition == null)
            return;
        Spanned message = null;
        String format = this.activity.getString(R.string.cloud_load_book_sys);
        String dateText;
        // A time from today shows the localized today string. Other days use the yyyy_MM_dd
        // formatter on the stored time.
        if (Util.compareToday(this.activity.remotePosition.time, System.currentTimeMillis()))
            dateText = this.activity.getString(R.string.today);
        else
            dateText = Util.getyyyy_MM_dd(this.activity.remotePosition.time);
        // This check comes after the date text is built, and an empty position ends the task
        // without a dialog.
        if (StringUtils.isEmpty(this.activity.remotePosition.position))
            return;
        String chapterName = this.activity.layoutCore.getChapterNameByPosition(this.activity.remotePosition.position);
        LOG.I("LOG", "rsp.mReadpostion:" + this.activity.remotePosition.position + " chapName:" + chapterName);
        // An empty chapter name falls back to the chap_name_none string.
        if (StringUtils.isEmpty(chapterName))
            chapterName = IreaderApplication.getInstance().getString(R.string.chap_name_none);
        String deviceName = null;
        // The argument order must match the cloud_load_book_sys format: date, HH:mm time, device
        // name, chapter name. An empty deviceName falls back to device_none.
        Object[] formatArgs = new Object[4];
        formatArgs[0] = dateText;
        formatArgs[1] = Util.getHH_mm(this.activity.remotePosition.time);
        if (StringUtils.isEmpty(this.activity.remotePosition.deviceName))
            deviceName = this.activity.getString(R.string.device_none);
        else
            deviceName = this.activity.remotePosition.deviceName;
        formatArgs[2] = deviceName;
        formatArgs[3] = chapterName;
        // Html.fromHtml parses the formatted text, so markup in the format string is rendered as
        // styled text.
        message = Html.fromHtml(String.format(format, formatArgs));
        ButtonDialog dialog = new ButtonDialog(this.activity);
        LayoutInflater inflater = LayoutInflater.from(this.activity.getApplicationContext());
        // The alert_delete_base layout is reused here. Its checkbox is hidden, and its
        // delete_source_show text view holds the message, aligned left.
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.alert_delete_base, null);
        dialog.setCenterContentDefault(content);
        dialog.setTitle(R.string.tanks_tip);
        // Together with setCancelable(false) below, neither an outside touch nor the back key
        // closes the dialog, so the user must pick a button.
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = (TextView) content.findViewById(R.id.delete_source_show);
        messageView.setText(message);
        messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        content.findViewById(R.id.delete_source_checkbox).setVisibility(View.GONE);
        // One Boolean per button, false then true, is passed to setButtons. JumpDialogListener
        // jumps only when it receives true.
        Boolean[] arrBoolean = new Boolean[2];
        arrBoolean[0] = false;
        arrBoolean[1] = true;
        dialog.setCancelable(false);
        dialog.setButtons(R.array.alert_btn_d, arrBoolean, IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
        dialog.setCompoundChangeListener(new JumpDialogListener(this, dialog));
        dialog.show();
    }
}
