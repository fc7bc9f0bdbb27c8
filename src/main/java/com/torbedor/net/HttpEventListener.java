/*
 * Callback receiving the HttpTask, an int event code and an untyped payload.
 */
package com.torbedor.net;

public interface HttpEventListener {
	void onHttpEvent(HttpTask httpHandler, int eventCode, Object data);
}
