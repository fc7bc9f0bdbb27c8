/*
 * Stand-in for Umeng's SDK set-up (com.umeng.commonsdk.UMConfigure): remembers the app key it is
 * started with; nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
	private static String appKey;

	public static synchronized void init(Context context, String key) {
		appKey = key;
	}
}
