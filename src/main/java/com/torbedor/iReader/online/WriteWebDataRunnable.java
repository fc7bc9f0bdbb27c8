/*
 * Writes the bytes given at construction to web_second_data in the backup directory when run.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

class WriteWebDataRunnable implements Runnable {
	final JavascriptAction action;
	/**
	 * The array is held by reference, so changes made to it before run are what gets written.
	 */
	final byte[] webData;

	WriteWebDataRunnable(JavascriptAction a, byte[] data) {
		action = a;
		webData = data;
	}

	@Override
	public void run() {
		FILE.writeFile(webData, PATH.getBackupDir() + "web_second_data");

	}
}
