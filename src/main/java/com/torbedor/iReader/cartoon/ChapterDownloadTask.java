package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;

import cartoondownload.CartoonDownloadManager;

/**
 * Clears chapters of a comic on its own thread: their download tasks and their files. Each
 * cleared chapter is reported to the listener; when done, APP message 202 carries the book's
 * remaining download tasks.
 */
public class ChapterDownloadTask extends Thread {
	private final String bookId;
	private final ArrayList<Integer> chapterIds;
	private ClearCallback listener;
	private volatile boolean cancelled;

	public ChapterDownloadTask(String bookId, ArrayList<Integer> chapterIds) {
		super("cartoon-chapter-clear");
		this.bookId = bookId;
		this.chapterIds = chapterIds == null ? new ArrayList<Integer>() : chapterIds;
	}

	public void setListener(ClearCallback listener) {
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		CartoonDownloadManager.getInstance().removeTasks(bookId, chapterIds);
		for (int i = 0; i < chapterIds.size() && !cancelled; i++) {
			int chapterId = chapterIds.get(i);
			String path = PATH.getChapterFilePath(bookId, String.valueOf(chapterId));
			FILE.delete(path);
			FILE.delete(path + ".tmp");
			if (listener != null) {
				listener.clearChapterCache(chapterId);
			}
		}
		APP.sendMessageWithObj(202, CartoonDownloadManager.getInstance().getTasks(bookId));
	}

	/** Told of each chapter whose files were cleared. */
	public interface ClearCallback {
		void clearChapterCache(int id);
	}
}
