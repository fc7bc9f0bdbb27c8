package com.torbedor.net;

import java.io.InputStream;

import logging.ErrorLogger;

/** 从服务端获取字符串数据进程 */
class ReadStringTask implements Runnable {

	final HttpConnection owner;

	ReadStringTask(HttpConnection http) {
		super();
		this.owner = http;
	}

	public void run() {
		InputStream is = null;
		try {
			is = owner.openStream();
			if (is == null) throw new java.io.IOException("http status error");
			String result = owner.readToString(is);
			if (owner.cancelled == false && owner.listener != null) {
				owner.listener.onHttpEvent(null, 5, result);
			}
			if (is != null) {
				is.close();
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			if (is != null) {
				try {
					is.close();
				} catch (Exception closeEx) {
				}
			}
			if (owner.cancelled == false && owner.listener != null) {
				owner.listener.onHttpEvent(null, 0, "stream 2 string error!");
			}
		}
		owner.closeClient();
	}

}
