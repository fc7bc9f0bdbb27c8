/*
 * Shows the screen reached after a password-reset request for a mail account: it reads the account
 * from the "mailAccount" argument and lets the user resend the reset mail, start over, or confirm
 * and clear the whole back stack. A resend goes through the activity's AccountEmailApi with a
 * ForgetPwdCallback, which reports start, result or outright failure. On a result or failure the
 * callback hides the progress dialog and hands the tip update to a runnable that runs on the UI
 * thread. The callback holds the fragment weakly and is cleared in onDetach, so replies that
 * arrive after detach are dropped.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.AccountCallback2;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;

import java.lang.ref.WeakReference;

public class ForgetPwdFragment extends LoginMailBaseFragment implements View.OnClickListener {

    public static final String TAG = "LoginMailForgetPwdFragment";
    /**
     * Account whose password is being reset; an absent or empty value closes this screen in
     * onCreate.
     */
    private String mailAccount;

    private Button          confirmButton;
    private TextView        resendText;
    private TextView        restartText;

    private ForgetPwdCallback forgetCallback;

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mailAccount = bundle.getString("mailAccount");
        }
        // Without an account there is nothing to resend, so the fragment pops itself, or finishes
        // the activity when the back stack is empty.
        if (TextUtils.isEmpty(mailAccount)) {
            backOrFinish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_mail_forget_pwd_layout;
    }

    @Override
    public String getPageTitle2() {
        return TAG;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        confirmButton = (Button) rootView.findViewById(R.id.login_mail_forget_pwd_confirm);
        resendText = (TextView) rootView.findViewById(R.id.login_mail_forget_pwd_resend);
        restartText = (TextView) rootView.findViewById(R.id.login_mail_forget_pwd_restart);

        confirmButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        restartText.setOnClickListener(this);

        // onDetach releases this callback and sets the field to null.
        forgetCallback = new ForgetPwdCallback(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Confirm pops every back-stack entry, leaving only what the activity showed without
            // adding it to the back stack.
            popAllFragments();
        } else if (v == resendText) {
            resendMail();
            BEvent.gaEvent("LoginMailActivity", "c-mail-resend",getLaunchTypeName(),null);
        } else if (v == restartText) {
            backOrFinish();
        }
    }

    private void resendMail() {
        // Connectivity is checked first, so no request is sent while offline and a tip is shown
        // instead.
        if (DeviceInfor.getNetType(APP.getAppContext()) == DeviceInfor.NET_UNAVAILABLE) {
            showTip(APP.getString(R.string.login_network_invalid));
        } else {
            clearTip();
            // The result arrives later through forgetCallback, not as a return value.
            getController().forgetPassword(mailAccount, forgetCallback);
        }
    }

    /**
     * Nothing is posted unless the app's current activity is a LoginMailActivity that is not
     * finishing; SendResultRunnable treats error code 0 as success.
     */
    private void showResultTip(int errorCode) {
        if (isActivityAlive()) {
            APP.getCurrActivity().runOnUiThread(new SendResultRunnable(this, errorCode));
        }
    }

    /**
     * Unlike showResultTip, this posts through the application handler rather than through the
     * current activity.
     */
    private void showRequestError(){
        if (isActivityAlive()) {
            IreaderApplication.getInstance().getHandler().post(new RequestErrorRunnable(this));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the weak reference makes any late callback skip both the dialog and the tip
        // work.
        if (forgetCallback != null) {
            forgetCallback.release();
            forgetCallback = null;
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Holds the fragment through a WeakReference, so a pending request does not by itself keep the
     * fragment reachable.
     */
    private static class ForgetPwdCallback implements AccountCallback2 {

        private WeakReference<ForgetPwdFragment> fragmentRef;

        public ForgetPwdCallback(ForgetPwdFragment host) {
            fragmentRef = new WeakReference<>(host);
        }

        @Override
        public void onStart() {
            // The progress dialog is shown only while the fragment is still referenced.
            if (fragmentRef.get() != null) {
                APP.showProgressDialog(APP.getString(R.string.progressing));
            }
        }

        @Override
        public void onResult(boolean isSuccess, int errorCode) {
            ForgetPwdFragment fragment = fragmentRef.get();
            if (fragment != null) {
                APP.hideProgressDialog();
                // isSuccess is ignored; the tip is chosen from errorCode alone.
                fragment.showResultTip(errorCode);
            }
        }

        @Override
        public void onFail() {
            ForgetPwdFragment fragment = fragmentRef.get();
            if (fragment != null) {
                APP.hideProgressDialog();
                fragment.showRequestError();
            }
        }

        public void release() {
            fragmentRef.clear();
        }
    }
}
