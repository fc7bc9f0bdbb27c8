/*
 * Thread that fetches the IMSI through ImsiProvider and stores it in the static DeviceInfor.imsi;
 * start it to keep the lookup off the caller's thread.
 */
package com.torbedor.iReader.app;

import android.content.Context;

import imsi.ImsiProvider;
import com.torbedor.iReader.tools.LOG;

final class DeviceInfoLoader extends Thread {
	final Context context;

	DeviceInfoLoader(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			DeviceInfor.imsi = ImsiProvider.create(context).fetch();
		} catch (Exception ex) {
			LOG.log(ex);
		}
	}
}
