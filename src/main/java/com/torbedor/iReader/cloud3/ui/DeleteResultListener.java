/*
 * Handles a finished delete. It hides the progress dialog first. On status 5 it shows success and
 * sends message 70000 carrying the selected book's id, or null if nothing is selected. On status 0
 * it shows a network error. Any other status only hides the dialog.
 */
package com.torbedor.iReader.cloud3.ui;

import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.jhq.fenai.R;
import cloud.sync.DeleteTask;

/**
 * 删除结果
 * 
 */
class DeleteResultListener implements DeleteTask.DeleteCallback
{
	final CursorBaseAdapter adapter;

	DeleteResultListener(CursorBaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onResult(int status, String[] ids)
	{
		APP.hideProgressDialog();
		switch (status)
		{
		case 5: // 删除成功
			APP.showToast(R.string.cloud_book_delete_success);
			Message message = new Message();
			message.obj = adapter.selectedItem != null ? Integer.valueOf(adapter.selectedItem.bookId) : null;
			message.what = 70000;
			APP.sendMessage(message);
			break;
		case 0: // 网络异常
			APP.showToast(R.string.tip_net_error);
			break;
		default:
			break;
		}
	}

}
