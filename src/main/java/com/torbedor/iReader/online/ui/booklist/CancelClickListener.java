/*
 * Cancel button handler that hides the soft keyboard and then dismisses the dialog.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.tools.UiUtil;

/**
 * 取消按钮的事件监听
 * 
 */
class CancelClickListener implements View.OnClickListener {
	
	final CreateBookListDialog2 dialog;
	CancelClickListener(CreateBookListDialog2 dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before dismissing, while the cancel view is still attached to the
		// dialog window.
		UiUtil.hideVirtualKeyboard(dialog.getContext(), dialog.cancelView);
		dialog.dismiss();
	}
}
