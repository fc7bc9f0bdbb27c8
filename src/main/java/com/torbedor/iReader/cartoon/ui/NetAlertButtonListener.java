package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class NetAlertButtonListener implements Listener_CompoundChange {
	final CartoonSelectionHelper.NetCheckCallback callback;
	final ButtonDialog                            dialog;
	
	NetAlertButtonListener(CartoonSelectionHelper.NetCheckCallback checkCallback, ButtonDialog buttonDialog) {
		callback = checkCallback;
		dialog = buttonDialog;
	}
	
	@Override
	public void onCompoundChangeListener(View view, CharSequence text, int position, Object tag) {
		// Position -1 only turns off future prompts and calls neither callback. 0 cancels and 1
		// confirms. The dialog is dismissed after any index.
		if (position == -1) {
			// 不再提示
			CartoonHelper.setNetAlertEnabled(false);
		} else if (position == 0) {
			callback.onCancel();
		} else if (position == 1) {
			callback.onConfirm();
		}
		
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
