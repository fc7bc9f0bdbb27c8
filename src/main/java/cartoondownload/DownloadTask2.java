package cartoondownload;

import com.torbedor.iReader.app.APP;

import app.transfer.DownloadInfo;
import app.transfer.DownloadTask;

/**
 * The download of one comic chapter file. Its changes go out as APP messages carrying the task:
 * 910003 started, 910005 progress, 910004 finished, 910006 failed (left paused), 910007 paused.
 */
public class DownloadTask2 extends DownloadTask {
	public String bookId;
	public int chapterId;
	public String chapterName;
	/** Added since the book's download list was last shown. */
	public boolean isNew = true;

	DownloadTask2(String bookId, int chapterId, String chapterName) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.chapterName = chapterName;
	}

	public DownloadInfo getDownloadInfo() {
		return info;
	}

	void start() {
		resume();
		APP.sendMessageWithObj(910003, this);
	}

	@Override
	public void pause() {
		super.pause();
		APP.sendMessageWithObj(910007, this);
	}

	@Override
	protected void onProgress() {
		APP.sendMessageWithObj(910005, this);
	}

	@Override
	protected void onComplete() {
		super.onComplete();
		CartoonDownloadManager.getInstance().onTaskDone(this);
		APP.sendMessageWithObj(910004, this);
	}

	@Override
	protected void onError() {
		super.onError();
		CartoonDownloadManager.getInstance().onTaskDone(this);
		APP.sendMessageWithObj(910006, this);
	}
}
