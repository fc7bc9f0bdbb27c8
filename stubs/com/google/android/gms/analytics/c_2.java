/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics, named c_2 in
 * the code): a(context) is the instance, b(optOut) the app-level opt-out; send keeps a hit in
 * memory unless the app opted out. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
	private static c_2 instance;

	/** Hits kept, as "<type> <value>". */
	public final List<String> hits = new ArrayList<String>();
	private boolean optOut;

	public static synchronized c_2 a(Context context) {
		if (instance == null) {
			instance = new c_2();
		}
		return instance;
	}

	public synchronized void b(boolean optOut) {
		this.optOut = optOut;
	}

	public synchronized void send(String type, String value) {
		if (!optOut) {
			hits.add(type + " " + value);
		}
	}
}
