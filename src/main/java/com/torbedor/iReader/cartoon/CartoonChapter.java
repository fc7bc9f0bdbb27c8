package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.Serializable;

import app.transfer.DownloadInfo;

/**
 * One chapter of a comic's catalogue. It counts as downloaded once its chapter file is on disk;
 * downloadInfo holds the state of its download task while there is one.
 */
public class CartoonChapter implements Serializable {
	public String bookId;
	public int chapterId;
	public String title;
	/** Size of the chapter file in bytes. */
	public int size;
	public boolean free;
	public int pageCount;
	public String extraTag;
	public double progress;
	public transient DownloadInfo downloadInfo;

	public CartoonChapter(String bookId, int chapterId, String title, int size) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.title = title;
		this.size = size;
	}

	public boolean isDownloaded() {
		return FILE.isExist(PATH.getChapterFilePath(bookId, String.valueOf(chapterId)));
	}

	/** Downloading or waiting in the queue. */
	public boolean isDownloading() {
		return downloadInfo != null && (downloadInfo.status == 1 || downloadInfo.status == 3);
	}

	public boolean isPaused() {
		return downloadInfo != null && downloadInfo.status == 2;
	}

	/** Downloaded or being downloaded, so it can't be picked for another download. */
	public boolean isDisabled() {
		return isDownloaded() || isDownloading();
	}
}
