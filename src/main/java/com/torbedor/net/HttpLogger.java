/*
 * Sink for the transport's info and error lines, each with a tag.
 */
package com.torbedor.net;

public interface HttpLogger {
	void info(String tag, String msg);

	void error(String tag, String msg);
}
