/*
 * Password step of the mail flows. It receives the email address and launch type as arguments,
 * leaves the page if either is unusable, and validates a typed password. It then forwards account,
 * password and launch type to MailRegCodeFragment. Unlike LoginMailRegFragment, it tracks password
 * visibility with the showPassword flag and hardcodes the length limit of 6.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.image.StringUtils;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;

public class LoginMailRegPwdFragment extends LoginMailBaseFragment implements View.OnClickListener {
	public static final String TAG = "LoginMailRegPwdFragment";

	EditText pwdInput;
	ImageView pwdShowButton;
	Button confirmButton;

	private String account;
	private String password;
	private boolean showPassword = false;

	public static LoginMailRegPwdFragment newInstance() {
		return new LoginMailRegPwdFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			account = bundle.getString("mailAccount");
			launchType = bundle.getInt("launchType", 0);
		}
		if (!isLaunchTypeValid()) {
			backOrFinish();
		}
		// An empty or missing mailAccount argument also leaves the page through backOrFinish.
		checkAccountPresent();
	}

	@Override
	public int getLayoutId() {
		return R.layout.login_mail_register_pwd_layout;
	}

	@Override
	public String getPageTitle2()
	{
		return TAG;
	}

	@Override
	protected void initViews(View container) {
		super.initViews(container);
		// launch types: 1 register, 2 forgotten password, 3 bind mail
		if (launchType == 1) {
			titleBar.setTitleRes(R.string.login_mail_reg_title);
		} else if (launchType == 2) {
			titleBar.setTitleRes(R.string.login_mail_forget_pwd_title);
		} else if (launchType == 3) {
			titleBar.setTitleRes(R.string.account_mail_bind_title);
		}
		pwdInput = container.findViewById(R.id.login_mail_register_pwd);
		confirmButton = container.findViewById(R.id.login_mail_register_pwd_confirm);
		pwdShowButton = container.findViewById(R.id.login_mail_register_pwd_show);

		confirmButton.setOnClickListener(this);
		pwdShowButton.setOnClickListener(this);
		rootView2.setOnClickListener(this);
		pwdInput.addTextChangedListener(new RegPwdTextWatcher(this));
	}

	private boolean checkAccountPresent() {
		if (TextUtils.isEmpty(account)) {
			backOrFinish();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == pwdShowButton) {
			// When showPassword is true the text is currently visible, so this branch masks it and
			// shows the "show" icon; the flag flips after either branch.
			if (showPassword) {
				pwdShowButton.setImageResource(R.drawable.login_show_pwd);
				pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				pwdShowButton.setImageResource(R.drawable.login_hide_pwd);
				pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			// Setting a transformation moves the cursor, so it is placed back at the end of the
			// text.
			pwdInput.setSelection(pwdInput.getText().toString().length());
			showPassword = !showPassword;
		} else if (v == confirmButton) {
			// Same checks as the registration page, stopping at the first failure: empty, shorter
			// than 6, then characters rejected by isValidPassword. For example, "  abc12 " trims
			// to "abc12" (5 characters) and fails the length check.
			password = pwdInput.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				showTip(IreaderApplication.getInstance().getString(R.string.login_mail_pwd_is_null));
				return;
			}
			if (password.length() < 6) {
				showTip(IreaderApplication.getInstance().getString(R.string.login_mail_pwd_len_not_valid));
				return;
			}
			if (!StringUtils.isValidPassword(password)) {
				showTip(IreaderApplication.getInstance().getString(R.string.login_mail_pwd_char_not_valid));
				return;
			}

			hideKeyboard(new View[]{pwdInput});
			// The Bundle keys match the ones LoginMailRegFragment uses when it opens the same
			// MailRegCodeFragment.
			Bundle bundle = new Bundle();
			bundle.putString("mailAccount", account);
			bundle.putString("mailPwd", password);
			bundle.putInt("launchType", launchType);
			openFragment(MailRegCodeFragment.newInstance(), bundle);
			// The event is sent only after every check has passed and the next page has been
			// opened.
			BEvent.gaEvent("LoginMailActivity", "c-mail-pwd", getLaunchTypeName(), null);
		} else if (v == rootView2) {
			hideKeyboard(new View[]{pwdInput});
		}
	}

	@Override
	public String getPageId() {
		return null;
	}

}
