/*
 * Downloads a backup archive with user parameters appended to the URL, then unzips it into the
 * shared preferences directory. On success the archive is deleted, the callback gets a RESTORE
 * success and message 621 is posted; a failed download or unzip reports a RESTORE error.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ZipUtil;

import app.transfer.DownloadTask;

public class RestoreTask extends DownloadTask {
	private String filePath;
	private OperationListener callback;
	
	@Override
	public void startDownload(String url, String path, int position, boolean deleteTempFile) {
		url = "" + URL.appendUserParams(url);
		// The path is kept so onComplete can unzip and then delete the downloaded file.
		filePath = path;
		super.startDownload(url, path, position, deleteTempFile);
	}

	@Override
	protected void onError() {
		super.onError();
		if (callback != null) {
			callback.onError(SyncType.RESTORE);
		}
	}

	@Override
	protected void onComplete() {
		super.onComplete();
		
		ZipUtil zipUtil = new ZipUtil();
		if (zipUtil.unzipFile(filePath, PATH.getSharedPrefsDir(), true)) {
			FILE.delete(filePath);
			if (callback != null) {
				callback.onSuccess(SyncType.RESTORE);
			}
			
			APP.sendEmptyMessage(621);
		} else {
			if (callback != null) {
				callback.onError(SyncType.RESTORE);
			}
		}
	}

	public void setCallback(OperationListener callback) {
		this.callback = callback;
	}

}
