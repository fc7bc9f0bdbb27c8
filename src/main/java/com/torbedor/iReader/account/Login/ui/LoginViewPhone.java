/*
 * Phone-number login panel that reuses one layout for several steps: entering a number, entering a
 * code or password, and starting a password change. setState stores the step id and calls
 * refreshButtons. refreshButtons shows or hides the number, password, code and tips sections, sets
 * the submit label and enables submit from the current input. Text watchers, click handlers and a
 * focus listener are built with this view and attached in initViews. submit hands the number and
 * password to the LoginListener as a phone login, while setGetPasswordState and updateSendMsg
 * drive the code button and its notice.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.tools.Util;

public class LoginViewPhone extends LinearLayout{
	
	EditText phoneInput;
	
	EditText passwordInput;
	
	TextView getPasswordButton;
	
	private TextView passwordTitleView;
	private TextView sendMsgView;
	
	private Button submitButton;
	
	private TextView changePwdView;
	
	private LinearLayout nameLayout;
	
	private LinearLayout passwordLayout;
	
	private LinearLayout pcodeLayout;
	
	private LinearLayout tipsLayout;
	
	/**
	 * Mirrors the enabled flag last given to the get-code button; it starts as true in initViews.
	 */
	boolean getPasswordEnabled;
	
	private boolean pendingFlag;
	
	boolean smsMode;
	//错误信息
	private String errorMsg;
	
	/**
	 * Step id read by refreshButtons. An id with no case there leaves the section layout as it was
	 * and only recomputes the button and error line.
	 */
	private int state;
	
	private TextView errorMsgView;
	
	LoginListener loginListener;
	
	CodeTextListener pcodeListener;
	
	IndexListener changePwdListener;

	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	
	private TextWatcher passwordWatcher = new PhoneInputWatcher(this);
	
	private OnClickListener getPasswordClick = new SendCodeClickListener(this);
	
	private OnClickListener submitClick = new PhoneLoginClickListener(this);
	
	private OnClickListener changePwdClick = new PhoneOptionClickListener(this);

	private OnFocusChangeListener focusListener = new FocusSelectListener(this);
	
	public LoginViewPhone(Context context) {
		super(context);
		initViews(context);
	}

	public LoginViewPhone(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public LoginViewPhone(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews(context);
	}

	public void setLoginListener(LoginListener loginListener){
		this.loginListener = loginListener;
	}
	
	public void setPcodeListener(CodeTextListener listener){
		this.pcodeListener = listener;
	}
	
	public void setOnUiChangePWDClickListener(IndexListener listener)
	{
		this.changePwdListener = listener;
	}
	
	/**
	 * Any earlier error is cleared before refreshing, so switching step always starts with the
	 * error line hidden.
	 */
	public void setState(int state){
		this.state = state;
		this.errorMsg = null;
		this.errorMsgView.setText("");		
		this.errorMsgView.setVisibility(View.GONE);
		refreshButtons();		
	}
	
	/**
	 * Visibility is left to refreshButtons, which shows the line only for a non-empty message.
	 * Passing null or "" hides it.
	 */
	public void setErrorMsg(String msg){
		this.errorMsg = msg;
		this.errorMsgView.setText(msg);
		refreshButtons();
	}
	
	/**
	 * The enabled flag is stored as well as applied to the button. The label is replaced even when
	 * the button is being hidden.
	 */
	public void setGetPasswordState(boolean visible,boolean isEnabled, String text){
		this.getPasswordEnabled = isEnabled;
		this.getPasswordButton.setEnabled(getPasswordEnabled);
		getPasswordButton.setText(text);
		if(visible){
			this.getPasswordButton.setVisibility(View.VISIBLE);
		}
		else{
			this.getPasswordButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * text is a String.format pattern that receives the number currently typed. For example, "sent
	 * to %s" with 12345 typed gives "sent to 12345". A pattern with no placeholder is shown
	 * unchanged.
	 */
	public void updateSendMsg(boolean visible,String text){
		String msg = String.format(text, phoneInput.getText().toString());
		sendMsgView.setText(msg);
		if(visible){
			sendMsgView.setVisibility(View.VISIBLE);
		}
		else{
			sendMsgView.setVisibility(View.GONE);
		}
	}
	
	public void setSMSCode(String code){
		if(!TextUtils.isEmpty(code)){
			passwordInput.setText(code);
			passwordInput.setSelection(code.length());
		}
	}
	
	public void setPhoneNum(String phone){
		if(!TextUtils.isEmpty(phone)){
			phoneInput.setText(phone);
			phoneInput.setSelection(phone.length());
		}
	}
	
	/**
	 * Reads both fields at call time and sends them with AccountType.Phone. Nothing happens
	 * without a login listener.
	 */
	public void submit(){
		if(loginListener != null){
			this.loginListener.onLogin(AccountType.Phone, this.phoneInput.getText().toString(), this.passwordInput.getText().toString());
		}
	}
	
	/**
	 * Disables the field and also its parent container, clearing the container's selected state.
	 * The cast assumes the field's parent is a ViewGroup.
	 */
	public void disablePhoneInput(){
		phoneInput.setEnabled(false);
		ViewGroup p = (ViewGroup)phoneInput.getParent();
		p.setSelected(false);
		p.setEnabled(false);
	}
	
	private void initViews(Context context){
		LayoutInflater li = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.account_block_phonenum_login, this);
		
		phoneInput = (EditText)findViewById(R.id.account_block_phonenum_login_name);
		passwordInput = (EditText)findViewById(R.id.account_block_phonenum_login_password);
		getPasswordButton = (TextView)findViewById(R.id.account_block_phonenum_login_getPassword);
		errorMsgView = (TextView)findViewById(R.id.account_block_phonenum_login_errormsg);
		passwordTitleView = (TextView)findViewById(R.id.account_block_phonenum_login_password_title);
		sendMsgView = (TextView)findViewById(R.id.account_block_phonenum_login_sendmsg);
		submitButton = (Button)findViewById(R.id.account_block_phonenum_login_submit);
		nameLayout = (LinearLayout)findViewById(R.id.account_block_phonenum_login_layout_nameinput);
		passwordLayout = (LinearLayout)findViewById(R.id.account_block_phonenum_login_layout_passwordinput);
		pcodeLayout = (LinearLayout)findViewById(R.id.account_block_phonenum_login_layout_pcode);
		tipsLayout = (LinearLayout)findViewById(R.id.account_block_phonenum_login_layout_tips);
		changePwdView = (TextView)findViewById(R.id.account_block_phonenum_login_changepwd_pwd);
		
		// Set before the listeners are attached and before the first refresh.
		getPasswordEnabled = true;
		this.getPasswordButton.setOnClickListener(this.getPasswordClick);
		this.submitButton.setOnClickListener(this.submitClick);
		
		this.phoneInput.addTextChangedListener(this.phoneWatcher);
		this.passwordInput.addTextChangedListener(this.passwordWatcher);

		phoneInput.setOnFocusChangeListener(this.focusListener);
		passwordInput.setOnFocusChangeListener(this.focusListener);
		changePwdView.setOnClickListener(this.changePwdClick);
		// state is still 0 here, which matches no case, so the sections keep their inflated
		// visibility. Submit starts disabled because the number field is empty.
		refreshButtons();
		
	}
	
	/**
	 * Util.isPhoneNumber is consulted only for non-empty text; empty text is never valid.
	 */
	private boolean isPhoneValid(){
		String phone = phoneInput.getText().toString();
		if(!TextUtils.isEmpty(phone)){
			return Util.isPhoneNumber(phone);
		}
		return false;
	}
	
	private boolean isPasswordFilled(){
		String password = passwordInput.getText().toString();
		if(!TextUtils.isEmpty(password)){
			return true;
		}
		return false;
	}
	
	/**
	 * Steps fall into two groups. Number-entry steps (10, 12, 101, 1000, 1001) show only the
	 * number row and need a valid number. Code steps (120, 1010, 10000, 10011) hide the number
	 * row, show the password, code and tips sections, and also need a non-empty password. For
	 * example, state 120 with a valid number and an empty password leaves submit disabled.
	 */
	final void refreshButtons(){
		boolean pwdInputMode = false;
		switch(state){
		case 10:
		case 12:
		case 101:
		case 1000:
			this.submitButton.setText(R.string.login_next);
			this.nameLayout.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			this.passwordLayout.setVisibility(View.GONE);
			pcodeLayout.setVisibility(View.GONE);
			this.submitButton.setVisibility(View.VISIBLE);
			pwdInputMode = false;
			break;
		case 120:
			this.submitButton.setText(R.string.login_login);
			this.nameLayout.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
			this.passwordLayout.setVisibility(View.VISIBLE);
			pcodeLayout.setVisibility(View.VISIBLE);
			this.submitButton.setVisibility(View.VISIBLE);
			// Focus is requested on every refresh in a code step, including refreshes caused by
			// setErrorMsg.
			this.passwordInput.requestFocus();
			pwdInputMode = true;
			break;
		case 1001:
			this.submitButton.setText(R.string.login_next);
			this.nameLayout.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			this.passwordLayout.setVisibility(View.GONE);
			pcodeLayout.setVisibility(View.GONE);
			this.submitButton.setVisibility(View.VISIBLE);
			pwdInputMode = false;
			break;				
		case 1010:
		case 10000:
		case 10011:
			this.submitButton.setText(R.string.login_next);
			this.nameLayout.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
			this.passwordLayout.setVisibility(View.VISIBLE);
			pcodeLayout.setVisibility(View.VISIBLE);
			this.submitButton.setVisibility(View.VISIBLE);
			this.passwordInput.requestFocus();
			pwdInputMode = true;
			break;
		}
		boolean noErrorMsg = TextUtils.isEmpty(errorMsg);
		boolean enabled = false;
		if(pwdInputMode){
			enabled = isPhoneValid() && isPasswordFilled();
		}
		else{
			enabled = isPhoneValid();
		}

		// The change-password link is shown only in step 1001.
		changePwdView.setVisibility(state==1001?View.VISIBLE:View.GONE);//状态为输入手机号
		this.submitButton.setEnabled(enabled);
		this.errorMsgView.setVisibility(noErrorMsg ? View.GONE : View.VISIBLE);
	}
}
