/*
 * Null-tolerant info logging through a channel's LogListener.
 */
package com.torbedor.net;

public class HttpLog {
	public static void log(LogListener logger, String tag, String msg) {
		FileUtils.notifyInfo(logger, tag, msg);
	}
}
