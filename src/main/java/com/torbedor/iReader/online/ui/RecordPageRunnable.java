/*
 * Runnable that stores its status in the web view's recordStates map, keyed by the view's original
 * URL, and skips null or empty URLs; it catches no exceptions.
 */
package com.torbedor.iReader.online.ui;

import android.text.TextUtils;

class RecordPageRunnable implements Runnable{

	final CustomWebView webView;
	final int status;
	RecordPageRunnable(CustomWebView webView,int status){
		this.webView = webView;
		this.status = status;
	}
	
	@Override
	public void run()
	{
		String url = webView.getOriginalUrl();
		if (!TextUtils.isEmpty(url))
		{
			webView.recordStates.put(url, status);
		}
	}
}
