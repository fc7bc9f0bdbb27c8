/*
 * Stand-in for the ad SDK's event reporter (com.torbedor.ad.AdReporter): there is no ad network
 * here, so a report is only kept as the last one made.
 */
package com.torbedor.ad;

import android.content.Context;

import java.util.Map;

public class AdReporter {
	private static final AdReporter instance = new AdReporter();

	private int lastType = -1;
	private Map<String, String> lastParams;

	public static AdReporter getInstance() {
		return instance;
	}

	/** type: 0 shown, 1 clicked, 4 failed. */
	public synchronized void report(Context context, int type, Map<String, String> params) {
		lastType = type;
		lastParams = params;
	}
}
