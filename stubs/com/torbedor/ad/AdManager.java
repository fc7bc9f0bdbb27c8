/*
 * Stand-in for the ad SDK's manager (com.torbedor.ad.AdManager): keeps the settings the app gives
 * it; there are no ads to fetch, so requests load nothing and no task is ever pending.
 */
package com.torbedor.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
	private static final AdManager instance = new AdManager();

	private StringHasher hasher;
	private String appId;
	private Map<String, String> customerInfo = new HashMap<String, String>();
	private int[] indexPairs;
	private String[] strings;
	private int[] pairs;

	public static AdManager getInstance() {
		return instance;
	}

	public synchronized void setHashProvider(StringHasher hasher) {
		this.hasher = hasher;
	}

	public synchronized void setAppId(String appId) {
		this.appId = appId;
	}

	public synchronized void setCustomerInfo(Map<String, String> info) {
		customerInfo = new HashMap<String, String>(info);
	}

	public synchronized void setIndexPairs(int[] indexPairs) {
		this.indexPairs = indexPairs;
	}

	public synchronized void setStrings(String[] strings) {
		this.strings = strings;
	}

	public synchronized void setPairs(int[] pairs) {
		this.pairs = pairs;
	}

	/** A hot start would show a splash ad; there is none. */
	public void checkHotStart(Context context) {
	}

	/** No ad service: nothing to request. */
	public void requestAll(Context context) {
	}

	/** No ad task is ever left pending. */
	public void resumePendingTasks(Context context) {
	}

	public synchronized void release() {
		customerInfo.clear();
	}
}
