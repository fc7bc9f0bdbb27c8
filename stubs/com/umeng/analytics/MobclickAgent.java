/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent): keeps the events, page
 * views and signed-in profile it is given in memory; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** What was reported, in order: "event <id> <params>", "page_start <page>", ... */
	public static final List<String> reported = new ArrayList<String>();
	private static String profile;

	public static synchronized void onEvent(Context context, String id, Map<String, String> params) {
		reported.add("event " + id + " " + (params == null ? new HashMap<String, String>() : params));
	}

	public static synchronized void onPageStart(String page) {
		reported.add("page_start " + page);
	}

	public static synchronized void onPageEnd(String page) {
		reported.add("page_end " + page);
	}

	public static synchronized void onResume(Context context) {
		reported.add("resume " + context.getClass().getSimpleName());
	}

	public static synchronized void onPause(Context context) {
		reported.add("pause " + context.getClass().getSimpleName());
	}

	public static synchronized void onProfileSignIn(String id) {
		profile = id;
	}

	public static synchronized void onProfileSignOff() {
		profile = null;
	}

	public static synchronized String getProfile() {
		return profile;
	}
}
