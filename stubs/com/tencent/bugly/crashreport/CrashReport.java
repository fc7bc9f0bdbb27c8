/*
 * Stand-in for the Bugly crash-report SDK: keeps the reports (caught exceptions, and crashes with
 * the extras the app's callback adds) in memory; nothing is sent anywhere.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashReport {

	public abstract static class CrashHandleCallback {
		public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
				String errorStack);

		public abstract byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
				String errorMessage, String errorStack);
	}

	/** The reports kept, as "<user> <error> <extras>". */
	public static final List<String> reports = new ArrayList<String>();
	private static String userId = "";

	public static synchronized void initCrashReport(Context context, String appId, boolean debug,
			final CrashHandleCallback callback) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Map<String, String> extras = callback == null ? null
						: callback.onCrashHandleStart(0, e.getClass().getName(), e.getMessage(), "");
				add(e + " " + extras);
				if (previous != null) {
					previous.uncaughtException(t, e);
				}
			}
		});
	}

	private static synchronized void add(String report) {
		reports.add(userId + " " + report);
	}

	public static synchronized void setUserId(String id) {
		userId = id;
	}

	public static void postCatchedException(Throwable e) {
		add(String.valueOf(e));
	}
}
