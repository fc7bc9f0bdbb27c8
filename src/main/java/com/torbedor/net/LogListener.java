/*
 * Sink for info and error messages, each tagged with a file name passed as the first argument.
 */
package com.torbedor.net;

public interface LogListener {

	void logInfo(String fileName, String info);

	void logError(String fileName, String info);

}
