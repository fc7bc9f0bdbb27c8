/*
 * Lets the user enter the code mailed to them, either in the login flow (launchType 1) or while
 * binding a mail address (launchType 3). Building the views sends the first activation mail.
 * Confirm checks the code, resend requests another mail, and "already active" logs in or returns
 * RESULT_OK. Server replies arrive through three static callbacks holding weak references, which
 * hand off to small Runnable classes for the UI work. onDetach clears those references and
 * detaches the account manager listeners.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.AccountCallback;
import com.torbedor.iReader.account.AccountChangeListener;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.account.AccountManager;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;

import java.lang.ref.WeakReference;

/**
 * 邮箱注册
 */
public class MailRegCodeFragment extends LoginMailBaseFragment implements
		View.OnClickListener {
	/**
	 * Also used as the analytics category in LoginResultRunnable3.
	 */
	public static final String TAG = "LoginMailRegCodeFragment";
	EditText codeInput;
	ImageView clearButton;
	Button confirmButton;
	private Button alreadyActiveButton;
	TextView resendView;
	private TextView restartView;
	private TextView exitView;
	private LinearLayout contentLayout;

	/**
	 * Used only by resendCode; replies go to onLoginError.
	 */
	private ActivateCallback loginCallback;
	/**
	 * Used only for the first mail send from initCallbacks.
	 */
	private SendCodeCallback sendCodeCallback;
	/**
	 * Used for the code check in both launch types; replies go to onActivateResult.
	 */
	private LoginCallback bindCallback;
	/**
	 * Counts failed code checks passed to onRequestDone and restarts at zero each time the views
	 * are built.
	 */
	private int sendCount;

	/**
	 * Package-private so ActivateFailRunnable can pass it on to BindMailStatusFragment.
	 */
	String mailAccount;
	private String mailPwd;

	private AccountManager accountManager;
	/**
	 * Created with the fragment but attached to an account manager only when loginWithEmail first
	 * runs.
	 */
	private AccountLoginCallback loginListener = new LoginCallbackAdapter(this);
	private AccountChangeListener switchListener = new MailSwitchAccountChecker(
			this);

	public static MailRegCodeFragment newInstance() {
		return new MailRegCodeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			mailAccount = bundle.getString("mailAccount");
			mailPwd = bundle.getString("mailPwd");

			// A missing launchType reads as 0.
			launchType = bundle.getInt("launchType", 0);
		}

		if (!isLaunchTypeValid()) {
			backOrFinish();
		}

		// backOrFinish does not return from onCreate, so this check still runs after an invalid
		// launch type.
		checkAccountInfo();
	}

	@Override
	public int getLayoutId() {
		return R.layout.login_mail_register_code_layout;
	}

	@Override
	public String getPageTitle2() {
		return TAG;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);

		if (launchType == 3) {
			titleBar.setTitleRes(R.string.account_mail_bind_title);
		} else {
			titleBar.setTitleRes(R.string.login_mail_reg_title);
		}

		codeInput = (EditText) view.findViewById(R.id.login_mail_reg_code);
		confirmButton = (Button) view
				.findViewById(R.id.login_mail_reg_code_confirm);
		alreadyActiveButton = (Button) view
				.findViewById(R.id.login_mail_reg_already_active);
		resendView = (TextView) view
				.findViewById(R.id.login_mail_reg_code_resend);
		restartView = (TextView) view
				.findViewById(R.id.login_mail_reg_code_restart);
		exitView = (TextView) view.findViewById(R.id.login_mail_reg_code_exit);
		clearButton = (ImageView) view
				.findViewById(R.id.login_mail_reg_code_clear);
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

		// binding launch needs no exit
		if (launchType == 3) {
			exitView.setVisibility(View.GONE);
		}

		confirmButton.setOnClickListener(this);
		alreadyActiveButton.setOnClickListener(this);
		resendView.setOnClickListener(this);
		restartView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		rootView2.setOnClickListener(this);
		contentLayout.setOnClickListener(this);

		// Must run after every view lookup, since sending the first mail disables resendView in
		// SendCodeCallback.onStart.
		codeInput.addTextChangedListener(new SettingSlideListener(this));
		initCallbacks();
	}

	/**
	 * Replaces all three callbacks each time the views are built, so earlier instances are no
	 * longer referenced here.
	 */
	private void initCallbacks() {
		sendCount = 0;
		loginCallback = new ActivateCallback(this);
		sendCodeCallback = new SendCodeCallback(this);
		bindCallback = new LoginCallback(this);
		sendActivationMail();
	}

	final void onRequestDone() {
		// The tip appears only when the count steps from 2 to 3; a fourth failure shows nothing
		// more.
		if (++sendCount == 3) {
			showTip(APP
					.getString(R.string.login_mail_active_sended));
		}
	}

	private void setResendEnabled(boolean enable) {
		resendView.setEnabled(enable);
	}

	private boolean checkAccountInfo() {
		boolean rlt = true;
		// Either value missing shows a tip and leaves the screen, so every request below needs
		// both.
		if (TextUtils.isEmpty(mailAccount) || TextUtils.isEmpty(mailPwd)) {
			rlt = false;
			showTipRes(R.string.login_mail_account_null_exit);
			backOrFinish();
			return rlt;
		}

		return rlt;
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			codeInput.setText("");
		} else if (v == confirmButton) { // 验证
			String code = codeInput.getText().toString();
			hideKeyboard(new View[] { codeInput });
			// Only launch type 3 binds; every other type, including 0, checks the code through
			// loginWithPcode.
			if (launchType == 3) {
				bindCode(code);
			} else {
				activateCode(code);
			}
			// Logged on every tap, even when the account or network check stops the request.
			BEvent.gaEvent("LoginMailActivity", "c-mail-active",
					getLaunchTypeName(), null);
		} else if (v == alreadyActiveButton) { // 激活
			// Types other than 1 and 3 only record the event.
			if (launchType == 1) {
				loginWithEmail(mailAccount, mailPwd);
			} else if (launchType == 3) {
				if (activity != null) {
					activity.setResult(Activity.RESULT_OK);
				}
				finishActivity();
			}

			BEvent.gaEvent("LoginMailActivity", "c-mail-actived",
					getLaunchTypeName(), null);
		} else if (v == resendView) { // 重发验证邮件
			resendCode();
			BEvent.gaEvent("LoginMailActivity", "c-mail-resend",
					getLaunchTypeName(), null);
		} else if (v == restartView) { // 更换邮箱
			if (launchType == 1) {
				// Launch type 1 returns to the registration screen by its back-stack name; binding
				// drops every fragment.
				popBackStackTo("LoginMailRegFragment");
			} else if (launchType == 3) {
				popAllFragments();
			}
			BEvent.gaEvent("LoginMailActivity", "c-mail-change",
					getLaunchTypeName(), null);
		} else if (v == exitView) {
			finishActivity();
			BEvent.gaEvent("LoginMailActivity", "c-mail-phone",
					getLaunchTypeName(), null);
		} else if (v == rootView2 || v == contentLayout) {
			hideKeyboard(new View[] { codeInput });
		}
	}

	/**
	 * 重发验证码
	 */
	private void resendCode() {
		// Goes through loginCallback, so the reply shows a sent or failed tip in
		// LoginErrorRunnable and does not touch the resend view.
		if (checkAccountInfo()) {
			if (DeviceInfor.NET_UNAVAILABLE == DeviceInfor.getNetType(APP.getAppContext())) {
				showTip(APP.getString
						(R.string.login_network_invalid));
			} else {
				clearTip();
				getController().activateEmail(mailAccount, mailPwd,
						launchType == 1 ? "login" : "bind",
						loginCallback);
			}
		}
	}

	private void activateCode(String code) {
		if (checkAccountInfo()) {
			if (DeviceInfor.NET_UNAVAILABLE == DeviceInfor.getNetType(APP.getAppContext())) {
				showTip(APP
						.getString(R.string.cartoon_download_network_prompt));
			} else {
				clearTip();
				// Uses the same network check as bindCode, but with a different tip text from
				// resendCode.
				getController().loginWithPcode(mailAccount, code,
						bindCallback);
			}
		}
	}

	/**
	 * 绑定邮箱
	 * 
	 * @param code
	 */
	private void bindCode(String code) {
		if (checkAccountInfo()) {
			if (DeviceInfor.NET_UNAVAILABLE == DeviceInfor.getNetType(APP.getAppContext())) {
				showTip(APP
						.getString(R.string.cartoon_download_network_prompt));
			} else {
				clearTip();
				getController().bindEmailWithPcode(mailAccount, code,
						bindCallback);
			}
		}
	}

	/**
	 * bind is the success flag from LoginCallback. Nothing happens once the activity is gone, not
	 * even analytics.
	 */
	private void onActivateResult(boolean bind, int code) {
		if (!isActivityAlive()) {
			return;
		}

		// Launch type 1 leaves login on success; every other type goes to BindMailStatusFragment.
		if (1 == launchType) {
			APP.getCurrActivity().runOnUiThread(
					new ActivateResultRunnable(this, bind, code));
		} else {
			APP.getCurrActivity().runOnUiThread(
					new ActivateFailRunnable(this, bind, code));
		}

		// Recorded right after the runnable is queued, before it has run on the UI thread.
		if (bind) {
			BEvent.gaEvent("LoginMailActivity", "mail-active_succ",
					getLaunchTypeName(), null);
		} else {
			BEvent.gaEvent("LoginMailActivity", "mail-active_fail",
					getLaunchTypeName(), null);
		}
	}

	private void onLoginError(int code) {
		if (isActivityAlive()) {
			APP.getCurrActivity().runOnUiThread(
					new LoginErrorRunnable(this, code));
		}
	}

	/**
	 * Posts through the application handler instead of runOnUiThread; RequestErrorRunnable2
	 * re-enables the resend view.
	 */
	final void onRequestFailed() {
		if (!isActivityAlive()) {
			return;
		}

		IreaderApplication.getInstance().getHandler()
				.post(new RequestErrorRunnable2(this));
	}

	/**
	 * 请求服务器发送邮件
	 */
	private void sendActivationMail() {
		// Unlike resendCode, it runs without the account or network checks; type 1 sends "login"
		// and every other type sends "bind".
		getController().activateEmail(mailAccount,
				mailPwd,
				launchType == 1 ? "login" : "bind",
				sendCodeCallback);
	}

	/**
	 * Called for every send reply, zero included; SendCodeErrorRunnable turns zero into the
	 * success tip.
	 */
	private void onSendCodeError(int code) {
		if (isActivityAlive()) {
			APP.getCurrActivity().runOnUiThread(
					new SendCodeErrorRunnable(this, code));
		}
	}

	/**
	 * 确定之后如果是注册进来的 自动登录
	 * 
	 * @param account
	 *            email
	 * @param pwd
	 *            密码
	 */
	private void loginWithEmail(String account, String pwd) {
		// Built on first use and reused after that; onDetach removes both listeners and drops it.
		if (accountManager == null) {
			accountManager = new AccountManager();
			accountManager.setLoginCallback(loginListener);
			accountManager.setChangeListener(switchListener);
		}

		// Logins that replace a different account wait in MailSwitchAccountChecker for the user's
		// answer; the result reaches LoginCallbackAdapter.
		accountManager.login(AccountType.Email, account, pwd);
	}

	@Override
	public String getPageId() {
		return null;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Emptying the weak references means server replies that arrive later do nothing.
		releaseCallbacks();

		if (accountManager != null) {
			accountManager.setLoginCallback(null);
			accountManager.setChangeListener(null);
			accountManager = null;
		}

		loginListener = null;
		switchListener = null;
	}

	private void releaseCallbacks() {
		if (sendCodeCallback != null) {
			sendCodeCallback.clearRef();
			sendCodeCallback = null;
		}

		if (loginCallback != null) {
			loginCallback.clearRef();
			loginCallback = null;
		}

		if (bindCallback != null) {
			bindCallback.clearRef();
			bindCallback = null;
		}
	}

	/**
	 * First activation mail: onStart shows the sending tip and disables resend, and a reply or
	 * failure goes to a path that enables it again.
	 */
	private static class SendCodeCallback implements AccountCallback {

		private WeakReference<MailRegCodeFragment> activityRef;

		public SendCodeCallback(MailRegCodeFragment f) {
			activityRef = new WeakReference<MailRegCodeFragment>(f);
		}

		@Override
		public void onStart() {
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				outer.showTip(APP
						.getString(R.string.login_mail_active_sending));
				outer.setResendEnabled(false);
			}
		}

		@Override
		public void onResult(int error, String old) {
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				outer.onSendCodeError(error);
			}
		}

		@Override
		public void onFail() {
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				outer.onRequestFailed();
			}
		}

		public void clearRef() {
			activityRef.clear();
		}
	}

	/**
	 * Resend replies: the progress dialog is hidden before the fragment lookup, so it closes even
	 * after the fragment has been collected.
	 */
	private static class ActivateCallback implements AccountCallback {

		private WeakReference<MailRegCodeFragment> activityRef;

		public ActivateCallback(MailRegCodeFragment f) {
			activityRef = new WeakReference<MailRegCodeFragment>(f);
		}

		@Override
		public void onStart() {
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				APP.showProgressDialog
					(APP.getString(R.string.progressing));
			}
		}

		@Override
		public void onResult(int error, String old) {
			APP.hideProgressDialog();
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				outer.onLoginError(error);
			}
		}

		@Override
		public void onFail() {
			APP.hideProgressDialog();
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				outer.onRequestFailed();
			}
		}

		public void clearRef() {
			activityRef.clear();
		}
	}

	/**
	 * Code check for both launch types; only the success flag and error code are passed on.
	 */
	private static class LoginCallback implements AccountLoginCallback {

		private WeakReference<MailRegCodeFragment> activityRef;

		public LoginCallback(MailRegCodeFragment f) {
			activityRef = new WeakReference<MailRegCodeFragment>(f);
		}

		@Override
		public void onLoginStart() {
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				APP.showProgressDialog
					(APP.getString(R.string.progressing));
			}
		}

		@Override
		public void onLoginResult(boolean success, int error, String account,
				boolean firstLogin, boolean activted) {
			// Hidden first, so the dialog does not stay open when the fragment is gone.
			APP.hideProgressDialog();
			MailRegCodeFragment outer = activityRef.get();
			if (outer != null) {
				outer.onActivateResult(success, error);
			}
		}

		public void clearRef() {
			activityRef.clear();
		}
	}
}
