/*
 * Mail login screen with account and password fields, a login button, links to the reset and
 * register flows, and a show-password toggle. Typing runs LoginMailTextWatcher, which enables the
 * button and shows the clear and show icons. The login click validates the input, checks the
 * network and hands the credentials to a lazily created AccountManager whose callbacks are
 * LoginMailLoginCallback and LoginSwitchAccountChecker. Reset and register both open
 * LoginMailRegFragment, passing a launchType argument. After the first layout and on each
 * configuration change, adjustBottomLayout pushes the bottom layout toward the screen's lower
 * edge, and onDetach unhooks the manager's callbacks.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.AccountChangeListener;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.account.AccountManager;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.ui.extension.view.FixedAutoCompleteTextView;
import com.torbedor.iReader.ui.extension.view.ZYShadowLinearLayout;

import app.image.StringUtils;

/*
 * 登录界面
 */
public class LoginMailFragment extends LoginMailBaseFragment implements View.OnClickListener {

    public static final String TAG = "LoginMailFragment";

    /**
     * These views are package-private because LoginMailTextWatcher reads them directly.
     */
    FixedAutoCompleteTextView accountInput;
    EditText           pwdInput;
    Button             loginButton;
    ImageView          clearAccountButton;
    ImageView          showPwdButton;

    /**
     * True while the password is shown as plain text; it starts hidden.
     */
    private boolean    pwdVisible   = false;
    private TextView   forgetPwdText;
    private TextView   registerText;
    private AccountManager loginManager;
    private ZYShadowLinearLayout shadowLayout;

    /**
     * Created with the fragment; both input fields share this one instance.
     */
    private TextWatcher textWatcher = new LoginMailTextWatcher(this);
    private AccountLoginCallback loginCallback = new LoginMailLoginCallback(this);
    private AccountChangeListener sendCallback = new LoginSwitchAccountChecker(this);


    public static LoginMailFragment newInstance() {
        return new LoginMailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_mail_layout;
    }

    @Override
    public String getPageTitle2() {
        return TAG;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        titleBar.setTitleRes(R.string.login_mail_title);

        shadowLayout = (ZYShadowLinearLayout) rootView.findViewById(R.id.login_mail_shadow_layout);
        accountInput = (FixedAutoCompleteTextView) rootView.findViewById(R.id.login_mail_account);
        pwdInput = (EditText) rootView.findViewById(R.id.login_mail_pwd);
        loginButton = (Button) rootView.findViewById(R.id.login_mail_login);

        forgetPwdText = (TextView) rootView.findViewById(R.id.login_mail_forget_pwd);
        registerText = (TextView) rootView.findViewById(R.id.login_mail_register);
        clearAccountButton = (ImageView) rootView.findViewById(R.id.login_mail_account_clear);
        showPwdButton = (ImageView) rootView.findViewById(R.id.login_mail_pwd_show);

        // Positions and heights are only known after the first layout pass, so the margin is
        // computed then; the listener removes itself after one run.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginMailLayoutListener(this));

        EmailAutoCompleteAdapter.attachTo(accountInput);

        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);
        // A tap on an empty area of the page hides the keyboard.
        rootView2.setOnClickListener(this);

        accountInput.addTextChangedListener(textWatcher);
        pwdInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == showPwdButton) {
            if (pwdVisible) {
                showPwdButton.setImageResource(R.drawable.login_show_pwd);
                pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                showPwdButton.setImageResource(R.drawable.login_hide_pwd);
                pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Changing the transformation method can move the cursor, so it is placed back at the
            // end of the text.
            pwdInput.setSelection(pwdInput.getText().toString().length());
            pwdVisible = !pwdVisible;
        } else if (v == clearAccountButton) {
            accountInput.setText("");
        } else if (v == loginButton) {
            // Both values are trimmed, so a password with spaces around it is sent without them.
            String accountStr = accountInput.getText().toString().trim();
            String pwdStr = pwdInput.getText().toString().trim();
            doLogin(accountStr, pwdStr);
            // The event is sent on every tap, even when doLogin rejects the input.
            BEvent.gaEvent("LoginMailActivity", "c-mail-ok", null, null);
        } else if (v == forgetPwdText) {
            Bundle b = new Bundle();
            b.putInt("launchType", TYPE_FORGET);
            openFragment(LoginMailRegFragment.newInstance(), b);
            BEvent.gaEvent("LoginMailActivity", "c-for-mail", null, null);
        } else if (v == registerText) {
            // When a fragment tagged LoginMailRegFragment is already present, this screen is
            // popped instead of opening another one.
            if (getFragmentManager() != null &&
                    getFragmentManager().findFragmentByTag("LoginMailRegFragment") != null) {
                backOrFinish();
            } else {
                Bundle b = new Bundle();
                b.putInt("launchType", TYPE_REGISTER);
                openFragment(LoginMailRegFragment.newInstance(), b);
                BEvent.gaEvent("LoginMailActivity", "c-reg-mail", null, null);
            }
        } else if (v == rootView2) {
            hideKeyboard(accountInput, pwdInput);
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty field, then an invalid email,
     * then no network. For example, account "abc" with any password shows the not-valid tip and
     * sends nothing.
     */
    private void doLogin(String accountStr, String pwdStr) {
        if (TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(pwdStr)) {
            showTip(APP.getString(R.string.login_mail_account_is_null));
            return;
        }
        if (!StringUtils.isEmail(accountStr)) {
            showTip(APP.getString(R.string.login_mail_account_not_vaild));
            return;
        }
        if (DeviceInfor.getNetType(APP.getAppContext()) == DeviceInfor.NET_UNAVAILABLE) {
            showTip(APP.getString(R.string.login_network_invalid));
            return;
        }
        clearTip();
        hideKeyboard(accountInput, pwdInput);
        // The manager is created on the first login and reused, so its callbacks are set only
        // once.
        if (null == loginManager) {
            loginManager = new AccountManager();
            loginManager.setLoginCallback(loginCallback);
            loginManager.setChangeListener(sendCallback);
        }
        loginManager.login(AccountType.Email, accountStr, pwdStr);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (loginManager != null) {
            // Removing the callbacks stops a later login reply from reaching this fragment through
            // the manager.
            loginManager.setLoginCallback((AccountLoginCallback) null);
            loginManager.setChangeListener((AccountChangeListener) null);
        }
        textWatcher = null;
        sendCallback = null;
        loginCallback = null;
    }

    /**
     * Package-private so LoginMailLayoutListener can call it. In multi-window mode the top margin
     * comes from the dimension resource; otherwise it gets the space left below forgetPwdText. For
     * example, a screen height of 1920, a link bottom at 1400, a bottom layout 120 high and a
     * bottom margin of 40 give 1920 − 1400 − 120 − 40 = 360.
     */
    final void adjustBottomLayout() {
        if (forgetPwdText != null && bottomLayout != null) {
            int topMargin = APP.getResources().getDimensionPixelOffset(R.dimen.login_bottom_text_margin_top);
            int bottomMargin = APP.getResources().getDimensionPixelOffset(R.dimen.login_bottom_text_margin_bottom);
            if (!APP.isInMultiWindow()) {
                DisplayMetrics metrics = APP.getDisplayMetricsFor(getContext());
                int[] location = new int[2];
                forgetPwdText.getLocationInWindow(location);
                int remaining = metrics.heightPixels - (location[1] + forgetPwdText.getHeight());
                topMargin = remaining - bottomLayout.getHeight() - bottomMargin;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            // With no existing params, a new set is built with both margins; otherwise only
            // topMargin changes and the existing bottom margin is kept.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = bottomMargin;
                lp.topMargin = topMargin;
            } else {
                lp.topMargin = topMargin;
            }
            bottomLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen height changes on rotation, so the margin is recomputed.
        adjustBottomLayout();
        if (shadowLayout != null) {
            shadowLayout.refreshShadow();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }
}
