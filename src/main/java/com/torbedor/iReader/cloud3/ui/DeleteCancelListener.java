/*
 * Cancels the running delete request when the delete dialog is dismissed. If no request has been
 * started, it does nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

/**
 * 取消删除
 * 
 */
class DeleteCancelListener implements APP.CancelListener
{
	final CursorBaseAdapter adapter;

	DeleteCancelListener(CursorBaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onCancel(Object obj)
	{
		if (adapter.deleteTask != null)
		{
			adapter.deleteTask.cancel();
		}
	}
}
