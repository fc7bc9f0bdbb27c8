/*
 * Callback of the https clients: an int event code (0 failure, 5 body text, 11 an HttpResult for a
 * status of 400 or more) and its payload.
 */
package com.torbedor.net;

public interface OnHttpsEventListener {
	void onHttpEvent(int event, Object data);
}
