/*
 * Stand-in for AppsFlyer's deep-link helper (named n_2 in the code): a() is the instance,
 * a(context) the deep link the app was installed from, which is never known here (null).
 */
package com.appsflyer;

import android.content.Context;

public class n_2 {
	private static final n_2 instance = new n_2();

	public static n_2 a() {
		return instance;
	}

	public String a(Context context) {
		return null;
	}
}
