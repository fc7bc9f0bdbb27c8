/*
 * Offers two resend choices, a phone row and an SMS row, both wired to the same click handler
 * built with this view. The ResendTypeListener from setListener is kept in a package-visible
 * field. focusPhoneField moves focus to the phone row.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

public class LoginViewResend extends LinearLayout{
	
	LinearLayout phoneView;
	
	private LinearLayout smsView;
	
	ResendTypeListener listener;
	
	private OnClickListener clickHandler = new ResendTypeClickListener(this);

	public LoginViewResend(Context context) {
		super(context);
		initViews(context);
	}

	public LoginViewResend(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public LoginViewResend(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews(context);
	}
	
	public void setListener(ResendTypeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Focus is requested only when this panel's own visibility is VISIBLE; a hidden or gone panel
	 * leaves focus where it is. The visibility of ancestor views is not checked.
	 */
	public void focusPhoneField(int state){
		if(this.getVisibility() == View.VISIBLE){
			phoneView.requestFocus();
		}
	}
	
	private void initViews(Context context){
		LayoutInflater li = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.account_block_phonenum_resend, this);
		phoneView = (LinearLayout)findViewById(R.id.account_block_phonenum_resend_phone);
		smsView = (LinearLayout)findViewById(R.id.account_block_phonenum_resend_sms);
		phoneView.setOnClickListener(this.clickHandler);
		smsView.setOnClickListener(this.clickHandler);
	}
}
