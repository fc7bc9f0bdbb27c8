/*
 * Handles a long press on a book row. It stores the row's book as the adapter's selection, then
 * shows a tip instead of the remove menu if that book's file has a download record.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.jhq.fenai.R;
import app.transfer.DownloadInfo;
import download.DownloadManager;
import cloudmodel.CloudBookItem;

/**
 * Item长按
 * 
 */
class BookLongClickListener implements View.OnLongClickListener
{
	final CursorBaseAdapter adapter;

	BookLongClickListener(CursorBaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Set before any check, so a later deleteSelected acts on this row's book. getBookView put
		// the entry in the row's tag.
		adapter.selectedItem = (CloudBookItem) v.getTag();
		try
		{
			DownloadInfo downinfo = DownloadManager.getInstance().getDownloadInfo(adapter.selectedItem.getFilePath());
			if (downinfo != null)
			{
				APP.showToast(R.string.cloud_book_delete_tips);
				return true;
			}
		} catch (NumberFormatException e)
		{
		}
		adapter.showItemMenu(v);
		// Returns true on every path, so the long press is always consumed.
		return true;

	}
}
