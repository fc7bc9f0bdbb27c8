/*
 * Title bar for the login screens, with a clickable left view and a middle title whose text
 * follows the current screen id. initViews inflates the layout and routes clicks on the left view
 * through a handler built with this view. The HeaderActionListener from setListener is kept in a
 * package-visible field. updateTitle maps screen ids to title strings.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;

public class LoginViewHeader extends RelativeLayout{
	
	TextView leftView;
	
	private TextView middleView;
	
	TextView rightView;
	
	HeaderActionListener listener;
	
	/**
	 * Built during field initialization so it already exists when initViews attaches it.
	 */
	private OnClickListener clickHandler = new HeaderClickListener(this);

	public LoginViewHeader(Context context) {
		super(context);
		initViews(context);		
	}

	public LoginViewHeader(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public LoginViewHeader(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews(context);
	}
	
	/**
	 * Each listed id shows both views and picks a title. For example, 1010 gives the bind-phone
	 * title and 10011 the change-password title. An id that matches no case leaves visibility and
	 * text exactly as they were.
	 */
	public void updateTitle(int viewId){
		switch(viewId){
		case 1:
		case 10:
		case 12:
		case 120:
			leftView.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.VISIBLE);
			middleView.setText(R.string.login_login);
			break;
		case 100:
			leftView.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.VISIBLE);
			middleView.setText(R.string.login_login);
			break;
		case 101:
		case 1010:
			leftView.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.VISIBLE);
			middleView.setText(R.string.login_bund_phone);
			break;
		case 1200:
		case 10100:
		case 100000:
		case 100110:
			leftView.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.VISIBLE);
			middleView.setText(R.string.login_set_pwd);
			break;
		case 1000:
		case 10000:
			leftView.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.VISIBLE);
			middleView.setText(R.string.login_forget);
			break;			
		case 1001:
		case 10011:
			leftView.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.VISIBLE);
			middleView.setText(R.string.login_change_pwd);
			break;
		}
	}
	
	public void setListener(HeaderActionListener listener){
		this.listener = listener;
	}
	
	private void initViews(Context context){
		LayoutInflater li = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.account_block_header, this);
		
		leftView = (TextView)findViewById(R.id.account_block_header_left);
		middleView = (TextView)findViewById(R.id.account_block_header_middle);
		
		// Only the left view gets a click handler; the middle title has none here.
		leftView.setOnClickListener(this.clickHandler);
	}
}
