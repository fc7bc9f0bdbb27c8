/*
 * Stand-in for Google Analytics' Tracker: keeps the custom dimensions set on it ("&cd1"...) in
 * memory; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> params = new HashMap<String, String>();

	public synchronized void set(String key, String value) {
		params.put(key, value);
	}
}
