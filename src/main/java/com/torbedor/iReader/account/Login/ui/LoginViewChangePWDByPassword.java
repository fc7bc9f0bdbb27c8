/*
 * Builds a password-change panel with old and new password fields, a submit button, an error line
 * and a link for changing by phone. initViews inflates the layout, looks up the child views and
 * attaches one shared text watcher, one click handler and one focus listener, each built with this
 * view. Callers register a TextPairListener and call submit to pass both strings on. They use
 * setErrorMsg and reset to show or clear feedback.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;

public class LoginViewChangePWDByPassword extends LinearLayout{

	EditText oldPassword;
	
	EditText newPassword;
	
	Button submitButton;
	
	TextView forgetByPhoneView;
	
	TextView errorMsgView;
	
	//错误信息
	private String errorMsg;
	
	TextPairListener listener;
	
	IndexListener clickListener;
	

	/**
	 * Field initializers run before any constructor body, so these helpers already exist when
	 * initViews attaches them. Each one is shared by both fields or both clickable views.
	 */
	private TextWatcher textWatcher = new PasswordTextWatcher(this);
	private OnClickListener clickHandler = new PasswordClickListener(this);
	private OnFocusChangeListener focusListener = new PasswordFocusListener(this);
	
	public LoginViewChangePWDByPassword(Context context) {
		super(context);
		initViews(context);	
	}

	public LoginViewChangePWDByPassword(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public LoginViewChangePWDByPassword(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews(context);
	}
	
	/**
	 * The stored message is cleared first because clearInputs reads errorMsg to decide visibility;
	 * with it null, the error line stays hidden.
	 */
	public void reset(int state){
		this.errorMsg = null;
		this.errorMsgView.setText("");		
		this.errorMsgView.setVisibility(View.GONE);
		clearInputs();		
	}
	
	public void setListener(TextPairListener listener){
		this.listener = listener;
	}
	
	public void setOnUiChangePWDClickListener(IndexListener listener)
	{
		clickListener = listener;
	}
	
	/**
	 * Null or empty codes are ignored. Otherwise the text goes into the new-password field and the
	 * cursor moves to its end.
	 */
	public void setSMSCode(String code){
		if(!TextUtils.isEmpty(code)){
			newPassword.setText(code);
			newPassword.setSelection(code.length());
		}
	}

	public void setErrorMsg(String msg){
		this.errorMsg = msg;
		this.errorMsgView.setText(msg);
		this.errorMsgView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Nothing happens until setListener has been called. The old password is passed first and the
	 * new one second, exactly as typed.
	 */
	public void submit(){
		if(this.listener != null){
			this.listener.onPairResult(this.oldPassword.getText().toString(), this.newPassword.getText().toString());
		}
	}
	
	private void clearInputs(){
		boolean noErrorMsg = TextUtils.isEmpty(errorMsg);
		
		newPassword.setText("");
		oldPassword.setText("");
		
		// Submit is disabled because both fields have just been emptied.
		submitButton.setEnabled(false);

		errorMsgView.setVisibility(noErrorMsg ? View.GONE : View.VISIBLE);
	}
	
	private void initViews(Context context){
		LayoutInflater li = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.account_block_password_change_by_old, this);
		
		oldPassword = (EditText)findViewById(R.id.account_block_password_change_oldpwd);
		newPassword = (EditText)findViewById(R.id.account_block_password_change_newpwd);
		submitButton = (Button)findViewById(R.id.account_block_password_change_submit);
		errorMsgView = (TextView)findViewById(R.id.account_block_password_change_errormsg);
		forgetByPhoneView = (TextView)findViewById(R.id.account_block_password_change_pwd_by_phone);
		
		newPassword.addTextChangedListener(this.textWatcher);
		oldPassword.addTextChangedListener(this.textWatcher);

		submitButton.setOnClickListener(this.clickHandler);
		forgetByPhoneView.setOnClickListener(this.clickHandler);

		oldPassword.setOnFocusChangeListener(this.focusListener);
		newPassword.setOnFocusChangeListener(this.focusListener);
	}
	
	/**
	 * True only when the new password has at least six characters and the old one is non-empty.
	 * For example, old "a" with new "abcdef" passes, while new "abcde" fails.
	 */
	final boolean isInputValid(){
		String password_old = oldPassword.getText().toString();
		String password_new = newPassword.getText().toString();
		if(!TextUtils.isEmpty(password_new)) {
			if (password_new.length() >= 6) {
				if (!TextUtils.isEmpty(password_old)) {
					return true;
				}
			}
		}
		return false;
	}
}
