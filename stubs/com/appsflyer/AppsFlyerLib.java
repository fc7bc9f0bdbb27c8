/*
 * Stand-in for the AppsFlyer attribution SDK: keeps the events it is given in memory and tells the
 * conversion listener that no attribution is available; nothing is sent anywhere.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	/** What was tracked, as "<event> <values>". */
	public final List<String> events = new ArrayList<String>();
	private g_2 listener;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public synchronized void init(String devKey, g_2 conversionListener, Context context) {
		listener = conversionListener;
	}

	public void startTracking(Application application) {
		g_2 l;
		synchronized (this) {
			l = listener;
		}
		if (l != null) {
			l.a("attribution not available");
		}
	}

	public synchronized void trackEvent(Context context, String event, Map<String, Object> values) {
		events.add(event + " " + values);
	}
}
