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

    ShowJumpDialogTask(Activity_BookBrowser_TXT paramActivity_BookBrowser_TXT) {
        this.activity = paramActivity_BookBrowser_TXT;
    }

    @Override
    public void run() {
        if ((this.activity.ttsController != null) && (this.activity.ttsController.getStatus() == TTSStatus.Play))
            return;
        View localView1 = (View) this.activity.contentContainer.getParent();
        View localView2 = this.activity.getWindow().getDecorView();
        int i = 0;
        int j = 0;
        if (localView2 != null) {
            i = 0;
            if ((localView2 instanceof ViewGroup))
                j = ((ViewGroup) localView2).getChildCount();
        }
        if (localView1 != null) {
            i = 0;
            if ((localView1 instanceof ViewGroup))
                i = ((ViewGroup) localView1).getChildCount();
        }
        if ((i > 1) || ((this.activity.mControl != null) && (this.activity.mControl.hasShowWindow())))
            return;
        if (this.activity.menuBarHelper == null)
            return;
        Spanned localSpanned = null;
        String str1 = this.activity.getString(R.string.cloud_load_book_sys);
        String str2;
        if (Util.compareToday(this.activity.menuBarHelper.time, System.currentTimeMillis()))
            str2 = this.activity.getString(R.string.today);
        else
            str2 = Util.getyyyy_MM_dd(this.activity.menuBarHelper.time);
        if (StringUtils.isEmpty(this.activity.menuBarHelper.position))
            return;
        String str3 = this.activity.layoutCore.getChapterNameByPosition(this.activity.menuBarHelper.position);
        LOG.I("LOG", "rsp.mReadpostion:" + this.activity.menuBarHelper.position + " chapName:" + str3);
        if (StringUtils.isEmpty(str3))
            str3 = IreaderApplication.getInstance().getString(R.string.chap_name_none);
        String str4 = null;
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = str2;
        arrayOfObject[1] = Util.getHH_mm(this.activity.menuBarHelper.time);
        if (StringUtils.isEmpty(this.activity.menuBarHelper.deviceName))
            str4 = this.activity.getString(R.string.device_none);
        else
            str4 = this.activity.menuBarHelper.deviceName;
        arrayOfObject[2] = str4;
        arrayOfObject[3] = str3;
        localSpanned = Html.fromHtml(String.format(str1, arrayOfObject));
        ButtonDialog localButtonDialog = new ButtonDialog(this.activity);
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity.getApplicationContext());
        ViewGroup localViewGroup = (ViewGroup) localLayoutInflater.inflate(R.layout.alert_delete_base, null);
        localButtonDialog.setCenterContentDefault(localViewGroup);
        localButtonDialog.setTitle(R.string.tanks_tip);
        localButtonDialog.setCanceledOnTouchOutside(false);
        TextView localTextView = (TextView) localViewGroup.findViewById(R.id.delete_source_show);
        localTextView.setText(localSpanned);
        localTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        localViewGroup.findViewById(R.id.delete_source_checkbox).setVisibility(View.GONE);
        Boolean[] arrBoolean = new Boolean[2];
        arrBoolean[0] = false;
        arrBoolean[1] = true;
        localButtonDialog.setCancelable(false);
        localButtonDialog.setButtons(R.array.alert_btn_d, arrBoolean, IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog), IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
        localButtonDialog.setCompoundChangeListener(new JumpDialogListener(this, localButtonDialog));
        localButtonDialog.show();
    }
}
