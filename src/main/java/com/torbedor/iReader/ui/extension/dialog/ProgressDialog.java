/*
 * A dialog that shows a download progress bar and a percent label in place of TextDialog's
 * message.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jhq.fenai.R;

public class ProgressDialog extends TextDialog
{
	private ProgressBar progressBar;
	private TextView progressText;

	public ProgressDialog(Context context)
	{
		super(context, R.style.DialogYesDimEnabled);
	}

	public ProgressDialog(Context context, int theme, int animationin)
	{
		super(context, theme, animationin);
	}

	public ProgressDialog(Context context, int theme, int animationin, int gravity)
	{
		super(context, theme, animationin, gravity);
	}

	public ProgressDialog(Context context, int theme)
	{
		super(context, theme);

	}

	public ProgressDialog(Context context, boolean booleanPara, DialogInterface.OnCancelListener onCancelListener, int i)
	{
		super(context, booleanPara, onCancelListener, i);
	}

	@Override
	protected void onInitView(Context context)
	{
		// Overrides TextDialog's hook, so the base_text_progress view is never inflated and
		// TextDialog's message view stays null. TextDialog.onCreate still runs and turns off
		// cancel on outside touch.
		ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.download_progress, null);
		setBottomVisibility(View.GONE);
		progressBar = (ProgressBar) vg.findViewById(R.id.pb_app_download);
		progressText = (TextView) vg.findViewById(R.id.progress_value_id);
		setCenterContentDefault(vg);
	}

	@Override
	public void show()
	{
		super.show();
	}

	public void showDialog(int type, Object[] params)
	{
		// Both arguments are ignored.
		super.show();
	}

	public void setProgress(int i)
	{
		if (progressBar != null)
		{
			progressBar.setProgress(i);
		}
	}

	public void setProgressText(int value)
	{
		if (progressText != null)
		{
			// Example: 42 is shown as "42%".
			progressText.setText(String.valueOf(value) + "%");
		}

	}

}
