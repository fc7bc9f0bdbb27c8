/*
 * Keeps static SMS callback state: a receiver, a callback and its data. finish unregisters the
 * receiver, drops handler message 6 and reports RESULT_OK once before clearing the callback; reset
 * does the same cleanup without reporting. openSmsComposer hands a number and text to the system
 * SMS composer.
 */
package com.torbedor.iReader.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

public class SmsShareHelper {

	public static final int RESULT_OK = 0; 
	public static final int RESULT_FAILED = 1; 
	
	static private BroadcastReceiver receiver = null;
	
	private static SmsResultCallback callback;
	private static Object callbackData;
	public interface SmsResultCallback {
		public void onResult(int resultCode, Object callbackData);
	}

	public static void sendSms(String number, final String message) {

	}
	
	public static void sendSmsWithCallback(String number, String message, SmsResultCallback callback,
			Object callbackData) {
	}

	private static void unregisterReceiver2() {
		// The null check lets finish and reset run repeatedly without unregistering the same
		// receiver twice.
		if (null != receiver) {
			APP.getAppContext().unregisterReceiver(receiver);
			receiver = null;
		}
		APP.removeHandlerMessages(6);
	}

	public static void finish() {
		unregisterReceiver2();
		if (callback != null) {
			callback.onResult(RESULT_OK, callbackData);
			// Clearing after the call means a second finish reports nothing.
			callback = null;
			callbackData = null;
		}
	}

	public static void reset() {
		unregisterReceiver2();
		callback = null;
		callbackData = null;
	}
	
	/**
	 * 启动系统自带短信编辑器
	 * @param number
	 * @param body
	 */
  	public static void openSmsComposer(String number, String body){
  		// The number is appended as is, e.g. "12345" gives "smsto:12345", and the text travels in
  		// the "sms_body" extra.
  		Uri smsUri = Uri.parse("smsto:" + number);
  		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
  		intent.putExtra("sms_body", body);

  		APP.startActivity(intent);
  	}
}
