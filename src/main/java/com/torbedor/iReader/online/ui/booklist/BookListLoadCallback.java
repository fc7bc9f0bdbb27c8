/*
 * Load callback for the add-book activity. Success hands the page to onBooksLoaded, failure shows
 * a network toast and calls onLoadFailed. Both clear the loading flag and hide the progress
 * dialog.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import cloudmodel.BookListCallback;
import cloudmodel.CloudBookInfo;

import java.util.List;

/**
 * 加载数据的回调
 * 
 */
class BookListLoadCallback implements BookListCallback<CloudBookInfo>{
	
	final ActivityBookListAddBook activity;
	BookListLoadCallback(ActivityBookListAddBook activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, List<CloudBookInfo> lists, int totalPages,
			int totalConts) {
		activity.onBooksLoaded(lists, totalPages, totalConts);
		// The flag is cleared only after the books are passed on, so the scroll listener cannot
		// start a new load from the old list state.
		activity.isLoading = false;
		APP.hideProgressDialog();
	}

	@Override
	public void onFail(String string) {
		activity.isLoading = false;
		APP.showToast(R.string.tip_net_error);
		activity.onLoadFailed();
		APP.hideProgressDialog();
	}

}
