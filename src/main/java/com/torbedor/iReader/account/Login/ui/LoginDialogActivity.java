/*
 * Shows the login chooser as a non-cancelable dialog over a transparent status bar instead of a
 * regular layout, with one image button per sign-in platform plus mail. Each platform button sets
 * up the token helper, sets loginPlatform, starts that platform's flow from the base class and
 * logs an analytics event. The mail button opens LoginMailActivity. The chooser's own two buttons
 * are handled by LoginOptionListener, and finish also dismisses the chooser.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.BindPhoneDialog;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import app.image.AppPackageUtil;

public class LoginDialogActivity extends LoginBaseActivity implements View.OnClickListener {

    private ImageView    lineButton, facebookButton, googlePlusButton, wechatButton, emailButton;
    /**
     * True between onPause and onResume.
     */
    boolean              paused;
    ButtonDialog haveAccountDialog, loginDialog;
    BindPhoneDialog smsVerifier;

    long                 timestamp;

    public  boolean isLoginEnabled() {
        return false;
    }


    @Override
    protected  void    onCreate(Bundle savedInstanceState){
        // Set before super.onCreate. Afterwards the status bar is made transparent and the chooser
        // is shown, because initLayout builds nothing.
        mIsInitBaseStatusBar = false;
        super.onCreate(savedInstanceState);
        SystemBarUtil.setMainStatusBarTransparent(this);
        showLoginDialog();
    }

    /**
     * Empty because the whole UI lives in the dialog built by showLoginDialog.
     */
    @Override
    public void     initLayout() {
    }


    final void          showLoginDialog() {
        // A chooser that is already visible is never shown twice. A hidden old one has its
        // listeners cleared before it is replaced, so it no longer calls back into this activity.
        if (loginDialog != null && loginDialog.isShowing())
            return;

        if (loginDialog != null) {
            loginDialog.setCompoundChangeListener(null);
            loginDialog.setOnKeyListener(null);
            loginDialog.setOutsideTouchListener(null);
        }
        loginDialog = new ButtonDialog(this);
        // Cancel and outside touches are disabled; key and outside-touch events go to
        // DialogKeyListener and DialogDismissCallback instead.
        loginDialog.setCancelable(false);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnKeyListener(new DialogKeyListener(this));
        loginDialog.setOutsideTouchListener(new DialogDismissCallback(this));
        loginDialog.setTitle(R.string.person_login);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.login_dialog_center_layout, null);
        bindButtons(view);
        loginDialog.setCenterContentDefault(view);
        // The flags pair with the two labels as true then false; all three colors resolve to the
        // same dialog title color.
        Boolean[] btnclickable = { true, false};
        int firstColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
        int secondColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
        int thirdColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
 loginDialog.setButtonLabels(new String[] {
                IreaderApplication.getInstance().getString(R.string.login_dialog_login_have_account),
                IreaderApplication.getInstance().getString(R.string.login_dialog_phone)},
                btnclickable, firstColor, secondColor, thirdColor);
        loginDialog.setCompoundChangeListener(new LoginOptionListener(this));
        loginDialog.show();
    }
    final void          showHaveAccountDialog() {
        // A new dialog is built on each call, with a single confirmation button whose key,
        // outside-touch and button events go to listener classes given this activity.
        haveAccountDialog = new ButtonDialog(this);
        haveAccountDialog.setCancelable(false);
        haveAccountDialog.setOnKeyListener(new DialogBackKeyListener(this));
        haveAccountDialog.setCanceledOnTouchOutside(false);
        haveAccountDialog.setOutsideTouchListener(new DialogFinishCallback(this));
        haveAccountDialog.setTitle(R.string.dict_dlg_restmind_title);
        Boolean[] btnclickable = { true};
        TextView view = haveAccountDialog.getConfirmTip();
        if (view != null) {
            view.setPadding(0, 0, 0, 0);
        }
        haveAccountDialog.setConfirmTipRes(R.string.login_have_account_content);
        int firstColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
        int secondColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
        int thirdColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
        haveAccountDialog.setButtonLabels(new String[] {
                IreaderApplication.getInstance().getString(R.string.login_dialog_i_know), },
                btnclickable, firstColor, secondColor, thirdColor);
        haveAccountDialog.setCompoundChangeListener(new DialogCheckListener(this));
        haveAccountDialog.show();
    }

    private void bindButtons(View view) {
        googlePlusButton = (ImageView) view.findViewById(R.id.login_dialog_gp_btn);
        facebookButton = (ImageView) view.findViewById(R.id.login_dialog_fb_btn);
        wechatButton = (ImageView) view.findViewById(R.id.login_dialog_wx_btn);
        lineButton = (ImageView) view.findViewById(R.id.login_dialog_line_btn);
        emailButton = (ImageView) view.findViewById(R.id.login_dialog_email_btn);
        // When the WeChat app is missing or Play services is unavailable, the button only gets a
        // disabled background and still receives clicks.
        if (! AppPackageUtil.isInstalled(this, "com.tencent.mm"))
            wechatButton.setBackgroundResource(R.drawable.login_wx_disable);
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) this) != 0)
            googlePlusButton.setBackgroundResource(R.drawable.login_google_disable);
        googlePlusButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
    }

    final void          startSmsVerification() {
        // The SMS dialog is created once and reused; later calls show the same instance again with
        // the base-class callbacks.
        if (smsVerifier == null)
            smsVerifier = BindPhoneDialog.create(2);
        smsVerifier.show(this, smsCallback, thirdPartyCallback, new PhoneLoginActionListener(this));
    }

    @Override
    public  void          finish() {
        super.finish();
        // The exit transition is turned off, and the chooser is dismissed if it is still showing
        // so the dialog does not outlive the activity.
        Util.overridePendingTransition(this, 0, 0);
        if (loginDialog != null && loginDialog.isShowing())
            loginDialog.dismiss();
        loginDialog = null;
    }

    @Override
    public  void          onClick(View v) {
        // The Google path keeps auto-manage running, while the other platform paths detach the
        // Google client first.
        if (v == googlePlusButton) {
            loginWithToken("google_plus");
            // loginPlatform is set after loginWithToken but before the SDK flow starts, so results
            // from the flow are reported under this key.
            loginPlatform = "google_plus";
            startGoogleSignIn();
            BEvent.gaEvent("LoginActivity", "button_press", "click-G+", null);
        } else if(v== emailButton){
            startActivity(new Intent(this, LoginMailActivity.class));
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            BEvent.gaEvent("LoginActivity", "click-mail", launcherTypeName(launcherType), null);

        }else if (v == facebookButton) {
            stopGoogleAutoManage();
            loginWithToken("facebook");
            loginPlatform = "facebook";
            startFacebookLogin();
            BEvent.gaEvent("LoginActivity", "button_press", "click-FB", null);
        } else if (v == wechatButton) {
            stopGoogleAutoManage();
            loginWithToken("weixin");
            loginPlatform = "weixin";
            startWeChatLogin();
            BEvent.gaEvent("LoginActivity", "button_press", "click-Wechat", null);
        } else if (v == lineButton) {
            stopGoogleAutoManage();
            loginWithToken("line");
			loginPlatform = "line";
			startLineLogin();
            BEvent.gaEvent("LoginActivity", "button_press", "click-line", null);
        } 
    }


    @Override
    protected  void         onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected  void         onPause() {
        super.onPause();
        paused = true;
    }
}
