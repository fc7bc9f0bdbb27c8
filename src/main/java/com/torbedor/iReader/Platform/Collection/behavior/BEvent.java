/*
 * Behaviour events. Each call is recorded locally, one JSON line appended to behavior.log in the
 * logs folder that EventUploader names at start (lines wait in memory until then), and handed to
 * the analytics SDK it is named after: um* to Umeng, ga* to Google Analytics.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import android.content.Context;

import com.google.android.gms.analytics.c_2;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BEvent {
	public static final String LOG_NAME = "behavior.log";

	private static final int MAX_PENDING = 1000;

	private static Writer writer;
	private static String logDir;
	private static final List<String> pending = new ArrayList<String>();
	/** The application context, taken from the first page that resumes. */
	private static Context appContext;

	/** An app event with no parameters. */
	public static void event(String id) {
		record("event", id, null);
	}

	public static void event(String id, String value) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("value", value);
		record("event", id, m);
	}

	public static void event(String id, int value) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("value", value);
		record("event", id, m);
	}

	public static void event(String id, Map<String, ?> params) {
		record("event", id, params);
	}

	/** A Google Analytics event. */
	public static void gaEvent(String category, String action, String label, Long value) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("category", category);
		m.put("action", action);
		m.put("label", label);
		m.put("value", value);
		record("ga", category, m);
		if (appContext != null) {
			c_2.a(appContext).send("event", category + "/" + action + "/" + label);
		}
	}

	public static void gaSendScreen(String screenName) {
		record("screen", screenName, null);
		if (appContext != null) {
			c_2.a(appContext).send("screen", screenName);
		}
	}

	/** An Umeng event with its parameters (see UmengParams). */
	public static void umEvent(String id, Map<String, String> params) {
		record("um", id, params);
		if (appContext != null) {
			MobclickAgent.onEvent(appContext, id, params);
		}
	}

	public static void umOnPageStart(String page) {
		record("page_start", page, null);
		MobclickAgent.onPageStart(page);
	}

	public static void umOnPageEnd(String page) {
		record("page_end", page, null);
		MobclickAgent.onPageEnd(page);
	}

	public static void umOnPageResume(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
		MobclickAgent.onResume(context);
	}

	public static void umOnPagePause(Context context) {
		MobclickAgent.onPause(context);
	}

	/** Closes the local record; the next event opens it again. */
	public static synchronized void eventClose() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				// nothing left to write to
			}
			writer = null;
		}
	}

	private static synchronized void record(String type, String name, Map<String, ?> params) {
		try {
			JSONObject line = new JSONObject();
			line.put("time", System.currentTimeMillis());
			line.put("type", type);
			line.put("name", name);
			if (params != null) {
				line.put("params", new JSONObject(params));
			}
			if (pending.size() < MAX_PENDING) {
				pending.add(line.toString());
			}
			flushPending();
		} catch (Exception e) {
			eventClose();
		}
	}

	/** Where the record goes from now on (the logs folder). */
	static synchronized void setLogDir(String dir) {
		eventClose();
		logDir = dir;
		try {
			flushPending();
		} catch (IOException e) {
			eventClose();
		}
	}

	private static void flushPending() throws IOException {
		if (logDir == null || pending.isEmpty()) {
			return;
		}
		if (writer == null) {
			File dir = new File(logDir);
			dir.mkdirs();
			writer = new FileWriter(new File(dir, LOG_NAME), true);
		}
		for (String line : pending) {
			writer.write(line);
			writer.write('\n');
		}
		pending.clear();
		writer.flush();
	}
}
