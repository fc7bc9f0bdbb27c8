/*
 * One-field panel with a password field, a submit button and an error line. initViews inflates the
 * layout and attaches a text watcher to the field and a click handler to the button, both built
 * with this view. submit passes the typed text to the registered TextResultListener. setErrorMsg
 * and reset show or clear feedback.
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

public class LoginViewChangePWDByPhone extends LinearLayout{

	EditText oldPassword;

	Button submitButton;

	TextView errorMsgView;
	
	//错误信息
	private String errorMsg;
	
	TextResultListener listener;
	

	/**
	 * Both are created during field initialization, before the constructor calls initViews, so
	 * they can be attached there.
	 */
	private TextWatcher textWatcher = new PwdChangeWatcher(this);
	private OnClickListener clickHandler = new PhoneHintClickListener(this);
	
	public LoginViewChangePWDByPhone(Context context) {
		super(context);
		initViews(context);	
	}

	public LoginViewChangePWDByPhone(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public LoginViewChangePWDByPhone(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews(context);
	}
	
	/**
	 * errorMsg is nulled before clearInputs so that its check finds no message and keeps the error
	 * line hidden.
	 */
	public void reset(int state){
		this.errorMsg = null;
		this.errorMsgView.setText("");		
		this.errorMsgView.setVisibility(View.GONE);
		clearInputs();		
	}
	
	public void setListener(TextResultListener listener){
		this.listener = listener;
	}
	
	/**
	 * Null or empty codes leave the field untouched. Otherwise the cursor is placed after the
	 * inserted text.
	 */
	public void setSMSCode(String code){
		if(!TextUtils.isEmpty(code)){
			oldPassword.setText(code);
			oldPassword.setSelection(code.length());
		}
	}

	public void setErrorMsg(String msg){
		this.errorMsg = msg;
		this.errorMsgView.setText(msg);
		this.errorMsgView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Does nothing until setListener has been called. The text is passed without trimming.
	 */
	public void submit(){
		if(this.listener != null){
			this.listener.onTextResult(this.oldPassword.getText().toString());
		}
	}
	
	private void clearInputs(){
		boolean noErrorMsg = TextUtils.isEmpty(errorMsg);
		
		oldPassword.setText("");
		
		submitButton.setEnabled(false);

		errorMsgView.setVisibility(noErrorMsg ? View.GONE : View.VISIBLE);
	}
	
	private void initViews(Context context){
		LayoutInflater li = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.account_block_password_change, this);
		
		oldPassword = (EditText)findViewById(R.id.account_block_password_change_oldpwd);
		submitButton = (Button)findViewById(R.id.account_block_password_change_submit);
		errorMsgView = (TextView)findViewById(R.id.account_block_password_change_errormsg);
		
		oldPassword.addTextChangedListener(this.textWatcher);
		submitButton.setOnClickListener(this.clickHandler);
		
	}
	
	/**
	 * Requires at least six characters, so "12345" fails and "123456" passes.
	 */
	final boolean isInputValid(){
		String password_old = oldPassword.getText().toString();
		if(!TextUtils.isEmpty(password_old)) {
			if (password_old.length() >= 6) {
				return true;
			}
		}
		return false;
	}
	
}
