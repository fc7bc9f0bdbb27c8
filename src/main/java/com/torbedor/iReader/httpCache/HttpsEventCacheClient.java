/*
 * A GET whose reply may be cached: with the cache on, a reply cached under the key is handed over
 * first (fromCache true), then the network reply (fromCache false), which replaces the cached one.
 */
package com.torbedor.iReader.httpCache;

import com.torbedor.net.OnHttpsEventListener;

import java.util.Map;

import http.HttpsClient;

public class HttpsEventCacheClient {
	final boolean useCache;
	final boolean readCache;
	final OnHttpsEventCacheListener listener;

	HttpsEventCacheClient(boolean useCache, boolean readCache, OnHttpsEventCacheListener listener) {
		this.useCache = useCache;
		this.readCache = readCache;
		this.listener = listener;
	}

	public static HttpsEventCacheClient create(boolean needCache, OnHttpsEventCacheListener listener) {
		return new HttpsEventCacheClient(needCache, needCache, listener);
	}

	public void request(String url, final String cacheKey, Map<String, String> headers) {
		if (readCache) {
			byte[] cached = HttpCacheManager.getInstance().read(cacheKey);
			if (cached != null && listener != null) {
				try {
					listener.onHttpEvent(true, 5, new String(cached, "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					// UTF-8 is always there
				}
			}
		}
		new HttpsClient(new OnHttpsEventListener() {
			public void onHttpEvent(int event, Object data) {
				if (event == 5 && useCache && data instanceof String) {
					try {
						HttpCacheManager.getInstance().save(cacheKey, ((String) data).getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						// UTF-8 is always there
					}
				}
				if (listener != null) {
					listener.onHttpEvent(false, event, data);
				}
			}
		}).sendGet(url, headers);
	}
}
