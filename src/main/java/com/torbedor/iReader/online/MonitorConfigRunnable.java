/*
 * Reads a storage-monitor configuration, reports storage with it, then uploads logs tagged with a
 * JSON object carrying the current user name.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.monitor.LogUploader;
import com.torbedor.monitor.StorageMonitor;

import java.io.FileInputStream;
import java.io.InputStream;

class MonitorConfigRunnable implements Runnable {
	final JavascriptAction action;

	MonitorConfigRunnable(JavascriptAction a) {
		action = a;
	}

	@Override
	public void run() {
		// Any exception, such as a missing asset, ends the run silently and skips the later report
		// and upload steps.
		try {
			StorageMonitor sm = new StorageMonitor();
			// an external config file takes precedence over the bundled one
			InputStream cf = FILE.isExist("/sdcard/monitor.conf") ? new FileInputStream("/sdcard/monitor.conf") :
				IreaderApplication.getInstance().getAssets().open("inner_monitor_config.txt");
			String config = Util.readString(cf);
			String extra = "{\"user_id\":\"" + Account.getInstance().getUserName() + "\"}";
			sm.reportStorage(config);
			LogUploader lc = new LogUploader();
			lc.upload(extra);
		} catch (Exception e) {
		}
	}

}
