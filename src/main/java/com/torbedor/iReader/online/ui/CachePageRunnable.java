/*
 * Runnable that stores its status in the web view's cacheStates map, keyed by the view's original
 * URL. Empty URLs are skipped, and any exception is caught and dropped.
 */
package com.torbedor.iReader.online.ui;

import android.text.TextUtils;

class CachePageRunnable implements Runnable{

	final CustomWebView webView;
	final int status;
	
	CachePageRunnable(CustomWebView webView,int status){
		this.webView = webView;
		this.status = status;
	}
	
	@Override
	public void run()
	{
		try
		{
			String url = webView.getOriginalUrl();
			if (!TextUtils.isEmpty(url))
			{
				webView.cacheStates.put(url, status);
			}
		}
		catch (Exception e)
		{
		}
	}

}
