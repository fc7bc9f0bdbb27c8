/*
 * Account-name and password login panel with a forgot-password link, a submit button and an error
 * line. initViews inflates the layout and attaches name and password watchers and two click
 * handlers, all built with this view. refreshButtons recomputes whether submit is enabled and
 * whether the error line shows; onStateChanged and setErrorMsg both call it. Login and
 * forgot-password actions go to the listeners stored by setLoginListener and
 * setForgetPasswordListener.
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

public class LoginViewTorbedorId extends LinearLayout{
	
	 EditText nameInput;
	
	 EditText passwordInput;
	
	 private TextView forgetView;
	
	 private Button submitButton;
	
	 private TextView errorMsgView;
	 
	 //错误信息
	 private String errorMsg;

	 LoginListener loginListener;
	 
	 ActionListener forgetListener;
	
	 /**
	  * Created during field initialization so they exist before the constructor calls initViews.
	  */
	 private TextWatcher nameWatcher = new TorbedorIdTextWatcher(this);
	
	 private TextWatcher passwordWatcher = new TorbedorIdInputWatcher(this);
	
	 private OnClickListener forgetClick = new TorbedorIdClickListener(this);
	
	 private OnClickListener submitClick = new TorbedorIdLoginClickListener(this);

	public LoginViewTorbedorId(Context context) {
		super(context);
		initViews(context);
		
	}

	public LoginViewTorbedorId(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public LoginViewTorbedorId(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews(context);
	}
	

	public void setLoginListener(LoginListener loginListener){
		this.loginListener = loginListener;
	}
	
	public void setForgetPasswordListener(ActionListener forgetListener){
		this.forgetListener = forgetListener;
	}
	
	/**
	 * Triggers refreshButtons so that the button and error line match the current fields and
	 * message.
	 */
	public void onStateChanged(int state){
		refreshButtons();
	}
	
	/**
	 * The text is stored and shown, and refreshButtons then decides visibility, hiding the line
	 * for null or "".
	 */
	public void setErrorMsg(String msg){
		this.errorMsg = msg;
		this.errorMsgView.setText(msg);
		refreshButtons();
	}

	
	/**
	 * Null or empty ids are ignored. Otherwise the cursor goes to the end of the id and focus
	 * moves to the password field for the next entry.
	 */
	public void setTorbedorId(String id){
		if(!TextUtils.isEmpty(id)){
			nameInput.setText(id);
			nameInput.setSelection(id.length());
			passwordInput.requestFocus();
		}
	}
	
	private void initViews(Context context){
		LayoutInflater li = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.account_block_zhangyueid_login, this);

		nameInput = (EditText)findViewById(R.id.account_block_zhangyueid_login_name);
		passwordInput = (EditText)findViewById(R.id.account_block_zhangyueid_login_password);
		forgetView = (TextView)findViewById(R.id.account_block_zhangyueid_login_forget);
		errorMsgView = (TextView)findViewById(R.id.account_block_zhangyueid_login_errormsg);
		submitButton = (Button)findViewById(R.id.account_block_zhangyueid_login_submit);
		
		this.nameInput.addTextChangedListener(this.nameWatcher);
		this.passwordInput.addTextChangedListener(this.passwordWatcher);
		
		forgetView.setOnClickListener(this.forgetClick);
		submitButton.setOnClickListener(this.submitClick);
	}
	
	private boolean isNameValid(){
		String name = nameInput.getText().toString();
		return !TextUtils.isEmpty(name) || name.length() >= 6;
	}
	
	private boolean isPasswordValid(){
		String password = passwordInput.getText().toString();
		return !TextUtils.isEmpty(password) && password.length() >= 6;
	}

	
	/**
	 * Recomputed from scratch on each call, so the result depends only on the current field text
	 * and errorMsg, never on earlier calls.
	 */
	final void refreshButtons(){
		boolean noErrorMsg = TextUtils.isEmpty(errorMsg);
		boolean nameValid = isNameValid();
		boolean passwordValid = isPasswordValid();

		submitButton.setEnabled(nameValid && passwordValid);
		errorMsgView.setVisibility(noErrorMsg ? View.GONE : View.VISIBLE);
	}
}
