/*
 * Callback of the caching clients: fromCache tells a cached reply from a network one; event 0
 * failure (message), 5 the body text, 11 an HttpResult for a status of 400 or more.
 */
package com.torbedor.iReader.httpCache;

public interface OnHttpsEventCacheListener {
	void onHttpEvent(boolean fromCache, int event, Object data);
}
