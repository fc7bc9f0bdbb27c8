/*
 * A centered dialog that shows one text message over a transparent bar, with no bottom buttons and
 * no padding.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

public class TextDialog extends CustomDialog
{
	private TextView messageView;
	private String message;

	public TextDialog(Context context)
	{
		super(context, R.style.DialogFullScreen);
		setGravity2(Gravity.CENTER);
	}

	public TextDialog(Context context, int theme, int animationin)
	{
		super(context, theme, animationin);
	}

	public TextDialog(Context context, int theme, int animationin, int gravity)
	{
		super(context, theme, animationin, gravity);
	}

	public TextDialog(Context context, int theme)
	{
		super(context, theme);

	}

	public TextDialog(Context context, boolean booleanPara, DialogInterface.OnCancelListener onCancelListener, int i)
	{
		super(context, booleanPara, onCancelListener, i);
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
	}

	@Override
	protected void onInitView(Context context)
	{

		// Runs during construction from CustomDialog.init, before any show.
		ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.base_text_progress, null);
		setBottomVisibility(View.GONE);

		setBarBackgroundColor(context.getResources().getColor(R.color.transparent));
		messageView = (TextView) vg.findViewById(R.id.alert_text_show_id);
		// Set here because CustomDialog's gravity constructor assigns gravity only after init
		// returns.
		setGravity2(Gravity.CENTER);
		setCenterContentDefault(vg);
		if (centerLayout != null)
		{
			centerLayout.setPadding(0, 0, 0, 0);
		}
		if (rootLayout != null)
		{
			rootLayout.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The stored message is applied again when the dialog is created, and an empty or null
		// message is skipped.
		if (messageView != null && message != null && !message.equals(""))
		{
			messageView.setText(message);
		}

		// onCreate runs on the first show, so this overrides the true value set in init and any
		// earlier call to setCanceledOnTouchOutside.
		setCanceledOnTouchOutside(false);
	}

	public void setMessageRes(int stringId)
	{
		// Kept in message as well, so onCreate can apply it again.
		message = IreaderApplication.getInstance().getString(stringId);
		if (messageView != null)
		{
			messageView.setText(message);
		}
	}

	public void setMessage(String srtMessage)
	{
		message = srtMessage;
		if (messageView != null)
		{
			messageView.setText(message);
		}
	}
}
