package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.extension.dialog.ResultCallback;

final class NetAlertDismissListener implements ResultCallback {
	final CartoonSelectionHelper.NetCheckCallback callback;
	
	NetAlertDismissListener(CartoonSelectionHelper.NetCheckCallback checkCallback) {
		callback = checkCallback;
	}
	
	@Override
	public void onResult(Object data) {
		// Any result, whatever data holds, is reported as a cancel.
		callback.onCancel();
	}
}
