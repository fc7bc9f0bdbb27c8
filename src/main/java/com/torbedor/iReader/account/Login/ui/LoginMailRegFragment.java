/*
 * Drives the first step of the mail flows for launch types 1 (register), 2 (forgotten password)
 * and 3 (bind mail). It collects an email address and, except for type 2, a password, and
 * validates them locally. It then asks the controller either to verify the email (types 1 and 3)
 * or to run forgetPassword (type 2). The controller reports through two weakly held callbacks,
 * which hide the progress dialog and route the outcome here. The outcome is then run via
 * runOnUiThread or the application handler as AccountExistRunnable, ErrorMessageRunnable or
 * RequestErrorRunnable3. jumpToNextPage passes the collected values on in a Bundle.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.StringUtils;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;

import java.lang.ref.WeakReference;

public class LoginMailRegFragment extends LoginMailBaseFragment implements View.OnClickListener {
	public static final String TAG = "LoginMailRegFragment";
	/**
	 * Minimum trimmed password length; a 5-character password gets the length tip before the
	 * character check runs.
	 */
	private static final int MIN_PWD_LENGTH = 6;

	AutoCompleteTextView accountInput;
	Button confirmButton;
	ImageView clearAccountButton;
	private EditText pwdInput;
	private TextView gobackView;
	private ImageView pwdShowButton;
	private ViewStub pwdViewStub;
	/**
	 * Both callbacks are created in initViews, and on detach they are cleared and set to null.
	 */
	private RegisterCallback registerCallback;
	private AccountCheckCallback accountCheckCallback;

	/**
	 * Captured on the last confirm click; jumpToNextPage reads them later, once the controller's
	 * answer arrives.
	 */
	private String account;
	private String password;

	public static LoginMailRegFragment newInstance() {
		return new LoginMailRegFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.login_mail_register_layout;
	}

	@Override
	public String getPageTitle2()
	{
		return TAG;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			launchType = bundle.getInt("launchType", 0);
		}
		// When isLaunchTypeValid reports false, the page is left at once through backOrFinish.
		if (!isLaunchTypeValid()) {
			backOrFinish();
		}
	}

	@Override
	protected void initViews(View container) {
		super.initViews(container);
		accountInput = container.findViewById(R.id.login_mail_register_account);
		confirmButton = container.findViewById(R.id.login_mail_register_confirm);
		gobackView = container.findViewById(R.id.login_mail_register_goback);
		clearAccountButton = container.findViewById(R.id.login_mail_register_account_clear);
		pwdViewStub = container.findViewById(R.id.reg_pwd_viewstub);

		EmailAutoCompleteAdapter.attachTo(accountInput);

		// launch types: 1 register, 2 forgotten password, 3 bind mail
		if (launchType == 1) {
			titleBar.setTitleRes(R.string.login_mail_reg_title);
		} else if (launchType == 2) {
			titleBar.setTitleRes(R.string.login_mail_forget_pwd_title);
		} else if (launchType == 3) {
			titleBar.setTitleRes(R.string.account_mail_bind_title);
		}

		// Forgotten-password mode asks only for the email, so the password stub is inflated only
		// for types 1 and 3; in type 2, pwdInput and pwdShowButton stay null.
		if (launchType != 2) {
			initPwdViews(container);
		}

		// The link back to the mail login page is shown only when registering.
		if (launchType != 1) {
			gobackView.setVisibility(View.GONE);
		}

		confirmButton.setOnClickListener(this);
		gobackView.setOnClickListener(this);
		clearAccountButton.setOnClickListener(this);
		rootView2.setOnClickListener(this);
		accountInput.addTextChangedListener(new RegAccountTextWatcher(this));

		registerCallback = new RegisterCallback(this);
		accountCheckCallback = new AccountCheckCallback(this);
	}

	private void initPwdViews(View container) {
		// The stub must be inflated before the lookups, because the password views exist only in
		// the inflated layout.
		pwdViewStub.inflate();
		pwdInput = container.findViewById(R.id.login_mail_register_pwd);
		pwdShowButton = container.findViewById(R.id.login_mail_register_pwd_show);
		pwdShowButton.setOnClickListener(this);
	}

	private void togglePwdVisible() {
		// The current state is read from the transformation method rather than a flag: a password
		// mask means the text is hidden, so the code switches to plain text with the hide icon,
		// and the reverse.
		boolean hidden = pwdInput.getTransformationMethod() instanceof PasswordTransformationMethod;
		pwdShowButton.setImageResource(hidden ? R.drawable.login_hide_pwd : R.drawable.login_show_pwd);
		pwdInput.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Changing the transformation moves the cursor, so it is put back at the end of the text.
		pwdInput.setSelection(pwdInput.getText().length());
	}

	@Override
	public void onClick(View v) {
		if (v == clearAccountButton) {
			accountInput.setText("");
		} else if (v == confirmButton) {
			// Checks run in order and stop at the first failure with a tip. They are: empty
			// account, malformed email, then (outside type 2) empty password, length below
			// MIN_PWD_LENGTH, rejected characters, and finally no network.
			account = accountInput.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				showTip(APP.getString(R.string.login_mail_account_is_null));
				return;
			}
			if (!StringUtils.isValidEmail(account)) {
				showTip(APP.getString(R.string.login_mail_account_not_vaild));
				return;
			}

			// pwdInput exists only when launchType is not 2, so this guard also keeps the code
			// from reading a null field.
			if (launchType != 2) {
				password = pwdInput.getText().toString().trim();

				if (TextUtils.isEmpty(password)) {
					showTip(APP.getString(R.string.login_mail_pwd_is_null));
					return;
				}
				if (password.length() < MIN_PWD_LENGTH) {
					showTip(APP.getString(R.string.login_mail_pwd_len_not_valid));
					return;
				}
				if (!StringUtils.isValidPassword(password)) {
					showTip(APP.getString(R.string.login_mail_pwd_char_not_valid));
					return;
				}
			}
			if (DeviceInfor.getNetType(APP.getAppContext()) == DeviceInfor.NET_UNAVAILABLE) {
				showTip(APP.getString(R.string.login_network_invalid));
				return;
			} else {
				clearTip();
			}
			hideKeyboard(new View[]{accountInput});
			// Types 1 and 3 must first confirm the address is not taken, while type 2 goes
			// straight to the recovery request.
			if (launchType == 1 || launchType == 3) {
				checkAccountExists();
			} else if (launchType == 2) {
				registerAccount();
			}
			BEvent.gaEvent("LoginMailActivity", "c-mail-acc", getLaunchTypeName(), null);
		} else if (v == gobackView) {
			// If a LoginMailFragment is already in the fragment manager, going back returns to it;
			// otherwise a new one is opened.
			if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("LoginMailFragment") != null) {
				backOrFinish();
			} else {
				openFragment(LoginMailFragment.newInstance(), null);
			}
		} else if (v == rootView2) {
			hideKeyboard(new View[]{accountInput});
		} else if (pwdShowButton != null && v == pwdShowButton) {
			togglePwdVisible();
		}
	}

	private void checkAccountExists() {
		getController().verifyEmail(account, accountCheckCallback);
	}

	private void registerAccount() {
		// Reached only for launch type 2; it sends the account to the controller's forgetPassword,
		// with registerCallback receiving the outcome.
		getController().forgetPassword(account, registerCallback);
	}

	private void onAccountCheckResult(boolean exists) {
		// Does nothing when isActivityAlive reports false; otherwise runOnUiThread moves the UI
		// work onto the main thread, whichever thread the callback ran on.
		if (isActivityAlive()) {
			Activity activity = APP.getCurrActivity();
			activity.runOnUiThread(new AccountExistRunnable(this, exists));
		}
	}

	/**
	 * Called from AccountExistRunnable and ErrorMessageRunnable. Types 1 and 3 go to
	 * MailRegCodeFragment with the password added, and type 2 goes to ForgetPwdFragment with only
	 * the account and launch type.
	 */
	final void jumpToNextPage() {
		Bundle bundle = new Bundle();
		bundle.putString("mailAccount", account);
		bundle.putInt("launchType", launchType);
		if (launchType == 1 || launchType == 3) {
			bundle.putString("mailPwd", password);
			openFragment(MailRegCodeFragment.newInstance(), bundle);
		} else if (launchType == 2) {
			openFragment(ForgetPwdFragment.newInstance(), bundle);
		}
	}

	private void onRegisterError(int errorCode) {
		if (isActivityAlive()) {
			Activity activity = APP.getCurrActivity();
			activity.runOnUiThread(new ErrorMessageRunnable(this, errorCode));
		}
	}

	private void onNetworkError() {
		// Unlike the other two result paths, this posts through the application handler and does
		// not check isActivityAlive.
		IreaderApplication.getInstance().getHandler().post(new RequestErrorRunnable3(this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		releaseCallbacks();
	}

	private void releaseCallbacks() {
		// Clearing each weak reference means any later onStart, onResult or onFail from a pending
		// request skips the fragment work; only hiding the progress dialog still happens.
		if (accountCheckCallback != null) {
			accountCheckCallback.clear();
			accountCheckCallback = null;
		}
		if (registerCallback != null) {
			registerCallback.clear();
			registerCallback = null;
		}
	}

	@Override
	public String getPageId() {
		return null;
	}


	/**
	 * Bridges the forgetPassword request. onResult forwards the service error code, where 0 leads
	 * to the next page and anything else to a tip, and onFail reports a request error. Holding the
	 * fragment weakly lets it be collected while a request is still pending.
	 */
	private static class RegisterCallback implements com.torbedor.iReader.account.AccountCallback2 {
		private WeakReference<LoginMailRegFragment> ref;

		public RegisterCallback(LoginMailRegFragment fragment) {
			ref = new WeakReference<LoginMailRegFragment>(fragment);
		}

		@Override
		public void onStart() {
			LoginMailRegFragment fragment = ref.get();
			if (fragment != null) {
				APP.showProgressDialog(APP.getString(R.string.progressing));
			}
		}

		@Override
		public void onResult(boolean isVeryfied_I, int serviceErrorCode_I) {
			// The dialog is hidden before the reference check, so it is dismissed even when the
			// fragment is already gone.
			APP.hideProgressDialog();
			LoginMailRegFragment fragment = ref.get();
			if (fragment != null) {
				fragment.onRegisterError(serviceErrorCode_I);
			}
		}

		@Override
		public void onFail() {
			APP.hideProgressDialog();
			LoginMailRegFragment fragment = ref.get();
			if (fragment != null) {
				fragment.onNetworkError();
			}
		}

		public void clear() {
			ref.clear();
		}
	}

	/**
	 * Bridges verifyEmail: onResult forwards only the boolean, which is read as whether the
	 * account already exists, and the error code is ignored.
	 */
	private static class AccountCheckCallback implements com.torbedor.iReader.account.AccountCallback2 {
		private WeakReference<LoginMailRegFragment> ref;

		public AccountCheckCallback(LoginMailRegFragment fragment) {
			ref = new WeakReference<LoginMailRegFragment>(fragment);
		}

		@Override
		public void onStart() {
			LoginMailRegFragment fragment = ref.get();
			if (fragment != null) {
				APP.showProgressDialog(APP.getString(R.string.progressing));
			}
		}

		@Override
		public void onResult(boolean isVeryfied_I, int serviceErrorCode_I) {
			APP.hideProgressDialog();
			LoginMailRegFragment fragment = ref.get();
			if (fragment != null) {
				fragment.onAccountCheckResult(isVeryfied_I);
			}
		}

		@Override
		public void onFail() {
			APP.hideProgressDialog();
			LoginMailRegFragment fragment = ref.get();
			if (fragment != null) {
				fragment.onNetworkError();
			}
		}

		public void clear() {
			ref.clear();
		}
	}

}
