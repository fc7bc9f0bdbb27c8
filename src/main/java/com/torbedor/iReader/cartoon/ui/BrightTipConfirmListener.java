/*
 * Dismisses the first-use brightness tip dialog when its button reports a change; the view, text,
 * index and data arguments play no part in the result.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class BrightTipConfirmListener implements Listener_CompoundChange {
	final BrightTipDialogListener parent;
	final ButtonDialog dialog;
	
	BrightTipConfirmListener(BrightTipDialogListener dialogListener, ButtonDialog buttonDialog) {
		parent = dialogListener;
		dialog = buttonDialog;
	}
	@Override
	public void onCompoundChangeListener(View view, CharSequence text, int index, Object data) {
		dialog.dismiss();
	}
}
