/*
 * Panel with two action buttons and a skip link. initViews inflates the layout and gives each one
 * its own click listener built with this view. The SmsActionListener set through setLoginListener
 * is kept in a package-visible field, and setShowSkip can reveal the skip link.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;

public class LoginViewSMS extends LinearLayout{

	 private Button smsSubmitButton;
	 
	 private Button otherSubmitButton;

	 private TextView skipView;
	 
	 SmsActionListener loginListener;
	 
		public LoginViewSMS(Context context) {
			super(context);
			initViews(context);	
		}

		public LoginViewSMS(Context context,AttributeSet attrs) {
			super(context,attrs);
			initViews(context);
		}

		public LoginViewSMS(Context context,AttributeSet attrs,int defStyle) {
			super(context,attrs,defStyle);
			initViews(context);
		}

		public void setLoginListener(SmsActionListener loginListener)
		{
			this.loginListener = loginListener;
		}
		
		private void initViews(Context context) 
		{
			LayoutInflater li = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			li.inflate(R.layout.account_block_sms_login, this);

			smsSubmitButton 		= (Button)findViewById(R.id.account_block_sms_smslogin_submit);
			otherSubmitButton		= (Button)findViewById(R.id.account_block_sms_otherlogin_submit);
			skipView				= (TextView)findViewById(R.id.account_block_sms_login_skip);
			
			// A new listener object is created for each view here rather than being held in a
			// field.
			smsSubmitButton.setOnClickListener(new SmsSendClickListener(this));
			otherSubmitButton.setOnClickListener(new SmsResendClickListener(this));
			skipView.setOnClickListener(new SmsCancelClickListener(this));
		}
		
		/**
		 * Only ever makes the link visible. Passing false leaves its current visibility unchanged,
		 * so the layout's default applies until true is passed.
		 */
		public void setShowSkip(boolean show)
		{
			if(show)
			{
				skipView.setVisibility(View.VISIBLE);
			}
		}
}
