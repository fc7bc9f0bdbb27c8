/*
 * Handles the dialog's submit button: it rejects blank input or no network with a toast, and
 * otherwise passes the trimmed name to the dialog's SubmitListener.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

/**
 * 弹层提交按钮的事件监听
 * 
 */
class SubmitClickListener2 implements View.OnClickListener {
	
	final CreateBookListDialog2 dialog;
	SubmitClickListener2(CreateBookListDialog2 dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Trimming means input made only of spaces counts as empty.
		String inputString = dialog.inputView.getText().toString().trim();
		if (TextUtils.isEmpty(inputString)) {
			APP.showToast(R.string.book_list_general__input_null);
			return;
		}
		// -1 表示没有网络
		if (Device.getDeviceCode() == -1) {
			APP.showToast(R.string.tip_net_error);
			return;
		}
		// The dialog stays open here; closing it is left to the listener.
		if( dialog.submitListener != null){
			dialog.submitListener.onSubmit(inputString);
		}
	}
}
