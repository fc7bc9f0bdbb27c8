/*
 * The caching GET as the store pages ask for it: forceNetwork skips the cached reply, useCache
 * keeps the network reply for next time.
 */
package com.torbedor.iReader.httpCache;

public class HttpChannel extends HttpsEventCacheClient {

	HttpChannel(boolean useCache, boolean readCache, OnHttpsEventCacheListener listener) {
		super(useCache, readCache, listener);
	}

	public static HttpChannel create(boolean forceNetwork, boolean useCache, OnHttpsEventCacheListener listener) {
		return new HttpChannel(useCache, useCache && !forceNetwork, listener);
	}
}
