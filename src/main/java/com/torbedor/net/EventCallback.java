/*
 * Callback receiving an int event code and an untyped payload object.
 */
package com.torbedor.net;

public interface EventCallback {

	void onEvent(int eventCode, Object obj);

}
