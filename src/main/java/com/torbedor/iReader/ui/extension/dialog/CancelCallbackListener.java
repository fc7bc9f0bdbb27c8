/*
 * Reports the dialog's stored data to its callback when the dialog is cancelled, and does nothing
 * when no callback is set.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.DialogInterface;

class CancelCallbackListener implements DialogInterface.OnCancelListener
{
	final CustomDialog dialog;
	
	CancelCallbackListener(CustomDialog dialog){
		super();
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (this.dialog.callback != null)
		{
			this.dialog.callback.onResult(this.dialog.data);
		}
	}
}
