/*
 * Runnable that applies a loaded page to ActivityBookListAddBook. It updates the count title,
 * marks each book as downloaded or downloading, either replaces or appends to cloudBooks, and
 * advances currentPage. With no books and an empty list it shows the empty view instead.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.FILE;

import cloudmodel.CloudBookInfo;
import download.DownloadManager;
import app.transfer.DownloadInfo;

import java.util.List;

/**
 * 刷新列表的任务
 * 
 */
class UpdateBookListTask implements Runnable {
	
	final ActivityBookListAddBook activity;
	final int count;
	final List books;
	final int pageLimit;
	
	UpdateBookListTask(ActivityBookListAddBook activity,int count, List books,int pageLimit){
		this.activity = activity;
		this.count = count;
		this.books = books;
		this.pageLimit = pageLimit;
	}

	@Override
	public void run() {
		activity.bookCountView.setText(String.format(activity
				.getResources().getString(R.string.book_list__general_title__book_count),count));

		// The empty view is shown only when nothing was loaded and nothing is listed; currentPage
		// does not advance in that case.
		if ((books == null || books.isEmpty()) && activity.cloudBookAdapter.getCount() == 0) {
			activity.showEmptyView();
			return;
		}

		// 判断几个特殊状态
		int size = books == null ? 0 : books.size();
		for (int i = 0; i < size; i++) {
			CloudBookInfo info = (CloudBookInfo) books.get(i);
			String path = info.getBookPath();
			// State 4 is set when the book file exists; otherwise state 1 is set when the download
			// manager reports status 1 for that path. Other books keep their state.
			if (FILE.isExist(path)) {
				info.state = 4; // 已下载
			} else {
				DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(path);
				if (downloadInfo != null
						&& (downloadInfo.status == 1 )) {
					info.state = 1; // 下载中
				}
			}
		}

		// Once currentPage reaches pageLimit, the old list is cleared and this page replaces it
		// instead of being appended.
		if (activity.currentPage >= pageLimit) {
			// 替换数据
			activity.clearBooks();
		}

		for (int i = 0; i < size; i++) {
			activity.cloudBooks.add((CloudBookInfo) books.get(i));
		}
		activity.cloudBookAdapter.notifyDataSetChanged();

		// The page counter advances after every applied page, including a replacing one.
		activity.currentPage++;
	}
	
}
