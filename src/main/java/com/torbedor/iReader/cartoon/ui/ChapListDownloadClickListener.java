/*
 * On click, shows the chapter list's loading state and starts a CartoonDownloadTask that loads the
 * chapter list for the list's book.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonDownloadTask;
import com.torbedor.iReader.cartoon.CartoonDownloadTask.ChapterListLoadParams;

class ChapListDownloadClickListener implements View.OnClickListener {
	final CartoonWindowChapList chapList;
	
	ChapListDownloadClickListener(CartoonWindowChapList list) {
		chapList = list;
	}
	
	@Override
	public void onClick(View view) {
		chapList.showLoading();
		
		CartoonDownloadTask task = new CartoonDownloadTask(new ChapterListLoadParams(true, false, chapList.bookId));
		// The callback is attached before start so the task's result has a receiver.
		task.setCallback(chapList.chapterLoadCallback);
		task.start();
	}
}
