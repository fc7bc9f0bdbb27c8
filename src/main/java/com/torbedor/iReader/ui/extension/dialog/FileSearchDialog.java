/*
 * Shows a waiting message with a single cancel button that dismisses the dialog.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

public class FileSearchDialog extends ButtonDialog
{

	private Listener_CompoundChange dismissListener = new DismissOnChangeListener(this);
	
	private TextView messageView;

	public FileSearchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int theme)
	{
		super(context, cancelable, cancelListener, theme);
	}

	public FileSearchDialog(Context context, int theme, int animation, int gravity)
	{
		super(context, theme, animation, gravity);
	}

	public FileSearchDialog(Context context, int theme, int animation)
	{
		super(context, theme, animation);
	}

	public FileSearchDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public FileSearchDialog(Context context)
	{
		super(context);
	}

	@Override
	public void onInitView(Context context)
	{
		// Called from CustomDialog.init during construction, before this class's field
		// initializers run; messageView has no initializer, so the value set here is kept.
		ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.file_search_wait, null);
		messageView = (TextView) vg.findViewById(R.id.fileSearch);
		setCenterContentDefault(vg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// onCreate runs on the first show, after dismissListener has been initialized. One button
		// is labeled from R.array.cancel and carries no data.
		setButtonsColored(R.array.cancel, null, R.drawable.common_buttons_l_selector, R.drawable.common_buttons_r_selector, R.drawable.common_buttons_r_selector);
		setCompoundChangeListener(dismissListener);
	}

	public void setMessage(CharSequence message)
	{
		// Needs onInitView to have run, which requires a non-null context whose activity is not
		// finishing.
		messageView.setText(message);
	}

}
