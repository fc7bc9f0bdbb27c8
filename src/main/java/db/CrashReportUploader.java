/*
 * Sends the crash logs a CrashLogFinder collects, on a thread of its own, as soon as it is made.
 */
package db;

import filecollect.FileCollector;

public class CrashReportUploader implements Runnable {
	private final FileCollector collector;

	public CrashReportUploader(FileCollector collector) {
		this.collector = collector;
		new Thread(this, "CrashReportUploader").start();
	}

	@Override
	public void run() {
		collector.upload();
	}
}
