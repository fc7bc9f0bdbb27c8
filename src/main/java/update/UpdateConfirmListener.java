/*
 * Handles the update dialog's confirm button. It opens the app store; if that throws, it falls
 * back to the local download and install flow. The dialog is dismissed either way.
 */
package update;

import android.content.Context;
import android.view.View;

import logging.ErrorLogger;

final class UpdateConfirmListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		Context context = view.getContext();
		try {
			UpdateManager.installUpdate();
		} catch (Exception e) {
			ErrorLogger.log(e);
			UpdateManager.handleDownloadStatus(context);
		}
		UpdateDialog.dismissDialog();
	}
}
