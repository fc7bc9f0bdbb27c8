/*
 * One shared receiver handles the download broadcast actions. Each event with extras becomes a
 * JSON status for the registered callback and, while the web view is still reachable, is passed to
 * JsActionHandler for that view. The install event instead reports the installed package name to
 * the web view. Callback access is synchronized, and the web view is held only weakly, so this
 * long-lived object does not keep it alive.
 */
package com.torbedor.iReader.fileDownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;

import com.torbedor.iReader.online.ui.CustomWebView;

import web.bridge.JsActionHandler;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import logging.ErrorLogger;
import app.image.StringUtils;

public class DownloadReceiver extends BroadcastReceiver {
	/**
	 * Created lazily by getInstance; register and unregister both act on this instance.
	 */
	private static DownloadReceiver instance = null;
	
	/**
	 * Cleared by garbage collection once the web view is gone; after that, web callbacks stop
	 * without notice.
	 */
	private WeakReference<CustomWebView> webViewRef = null;
	private IBookDownloadStatusCallback callback = null;
	/**
	 * Time of the last forwarded progress event. It is shared by all books, so the 500 ms limit
	 * applies to the whole stream.
	 */
	protected long lastChangeTime;
	
	private DownloadReceiver() {
		
	}
	
	public static final DownloadReceiver getInstance() {
		// Double-checked creation: the lock is taken only while no instance exists yet.
		if (instance == null) {
			synchronized (DownloadReceiver.class) {
				if (instance == null) {
					instance = new DownloadReceiver();
				} else {
					return instance;
				}
			}
		}
		
		return instance;
	}	
	
	public synchronized void setCallback(IBookDownloadStatusCallback callback) {
		this.callback = callback;
	}
	
	private synchronized IBookDownloadStatusCallback getCallback() {
		return this.callback;
	}

	public void setWebView(CustomWebView view) {
		webViewRef = new WeakReference<CustomWebView>(view);
	}
	
	/**
	 * 注册
	 */
	public final void register(Context context) {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.torbedor.iReader.download.Wait");
			intentFilter.addAction("com.torbedor.iReader.download.Start");
			intentFilter.addAction("com.torbedor.iReader.download.Pause");
			intentFilter.addAction("com.torbedor.iReader.download.Error");
			intentFilter.addAction("com.torbedor.iReader.download.Finish");
			intentFilter.addAction("com.torbedor.iReader.download.Cancel");
			intentFilter.addAction("com.torbedor.iReader.download.Change");
			intentFilter.addAction("com.torbedor.iReader.download.Install");			
			// Registers the singleton for the eight actions; any exception is logged rather than
			// thrown.
			context.registerReceiver(instance, intentFilter);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * 解除注册
	 */
	public final void unregister(Context context) {
		try {
			// Android throws when asked to unregister a receiver that is not registered; that case
			// ends up logged here.
			if (instance != null)
				context.unregisterReceiver(instance);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!StringUtils.isEmpty(action)) {
				Bundle bundle = intent.getExtras();
				
				// Runs for every action, install included. For an action that matches none of
				// notifyStatus's branches, the JSON carries only bookId.
				if (bundle != null && getCallback() != null) {
					notifyStatus(action, bundle);
				}
				
				// 安装的广播
				if (action.equals("com.torbedor.iReader.download.Install")) {
					if (webViewRef != null && webViewRef.get() != null) {
						String packgeName = intent.getStringExtra("packageName");
						if (!StringUtils.isEmpty(packgeName)) {
							JsActionHandler.downloadCallback.onInstall(webViewRef.get(), packgeName);
						}
					}
					return;
				}
				
				if (bundle != null && webViewRef != null && webViewRef.get() != null) {
					JsActionHandler.dispatchDownloadCallback(webViewRef.get(), action, bundle);
				}
			}
		}
	}
	
	private synchronized void notifyStatus(String action, Bundle bundle) {
		// A missing or zero book id drops the event.
		final int bookId = bundle.getInt("bookid", 0);
		if (bookId == 0 || StringUtils.isEmpty(action))
			return;
		
		JSONObject json = new JSONObject(); 
		try {
			json.put("bookId", bookId);
			
			if (action.equals("com.torbedor.iReader.download.Cancel")) {
				json.put("status", "download_cancel");
			} else if (action.equals("com.torbedor.iReader.download.Wait")) {
				json.put("status", "download_wait");
			} else if (action.equals("com.torbedor.iReader.download.Start")) {
				json.put("status", "download_start");
			} else if (action.equals("com.torbedor.iReader.download.Pause")) {
				json.put("status", "download_pause");
			} else if (action.equals("com.torbedor.iReader.download.Error")) {
				json.put("status", "download_error");
			} else if (action.equals("com.torbedor.iReader.download.Finish")) {
				json.put("status", "download_finish");
			} else if (action.equals("com.torbedor.iReader.download.Change")) {
				float percent = bundle.getFloat("percent", 0.0f);
				json.put("status", "download_change");
				json.put("data", percent);
				
				// Throttles progress. With lastChangeTime at 1000, events at 1400 or 1500 are
				// dropped, and one at 1501 is sent and becomes the new mark. Other statuses always
				// pass.
				final long now = SystemClock.uptimeMillis();
				if (now > (lastChangeTime + 500)) {
					lastChangeTime = now;
				} else {
					return;
				}
			}

			// Re-read and null-checked because the callback may have been cleared between
			// onReceive's check and this call.
			IBookDownloadStatusCallback callback = getCallback();
			if (callback != null) {
				callback.onBookDownloadStatus(json);
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
