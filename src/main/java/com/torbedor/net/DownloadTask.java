package com.torbedor.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import logging.ErrorLogger;

class DownloadTask implements Runnable {

	final HttpConnection owner;

	DownloadTask(HttpConnection http) {
		super();
		this.owner = http;
	}

	public void run() {
		InputStream is = null;
		try {
			File f = new File(owner.tempPath);
			if (f.exists())
				f.delete();
			f.createNewFile();
			is = owner.openStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			int totalRead = 0;
			while (true) {
				len = is.read(buf, 0, 1024);
				if (len <= 0 || owner.cancelled == true) {
					break;
				}
				baos.write(buf, 0, len);
				totalRead += len;
			}

			if (totalRead > 0 && owner.cancelled == false) {
				FileOutputStream fos = new FileOutputStream(f);
				try {
					fos.write(baos.toByteArray());
				} finally {
					fos.close();
				}

				if (FileUtils.fileExists(owner.tempPath)) {
					FileUtils.renameFile(owner.tempPath, owner.filePath);
					if (owner.listener != null) {
						owner.listener.onHttpEvent(null, 7, owner.filePath);
					}
				} else {
					if (owner.cancelled == false && owner.listener != null) {
						owner.listener.onHttpEvent(null, 0, "File Path is Null error!");
					}
				}
			} else if (owner.cancelled == false && owner.listener != null) {
				owner.listener.onHttpEvent(null, 0, owner.filePath);
			}
			return;
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			if (owner.listener != null) {
				owner.listener.onHttpEvent(null, 0, owner.filePath);
			}
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			try {
				owner.closeClient();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

}
