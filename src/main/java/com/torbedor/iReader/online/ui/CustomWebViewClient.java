/*
 * WebViewClient that keeps CustomWebView's loadingCount and error flags in step with page
 * callbacks and reports them as numbered web events. The count goes up on each page start and down
 * on each page finish and each URL override, so only the finish that brings it to 0 calls
 * onLoadFinish. An error flagged by onReceivedError is reported on the first finish at which the
 * count is 0 or below, and errorShown is then set.
 */
package com.torbedor.iReader.online.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbedor.iReader.app.DeviceInfor;

class CustomWebViewClient extends WebViewClient{
	
	final CustomWebView webView;
	
	CustomWebViewClient(CustomWebView webView){
		this.webView = webView;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Decremented before the decision is made; if this drives the count negative,
		// onPageStarted resets it to 0.
		webView.loadingCount--;
		return webView.handleUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Clamping keeps extra decrements from leaving the count below zero, so a start always
		// brings it to at least 1.
		if (webView.loadingCount < 0)
		{
			webView.loadingCount = 0;
		}
		webView.loadingCount++;
		// While an error is flagged, onLoadStart is skipped.
		if (false == webView.hasError)
		{
			webView.onLoadStart();
		}
		webView.saveState(url);
		
		// 开始加载
		webView.webEventListener.onWebEvent(webView, 1, url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		String title = view.getTitle();
		// Blank pages return early, so they neither send events nor lower the count.
		if ("about:blank".equals(url) || "about:blank".equals(title))
		{
			return;
		}
		if (TextUtils.isEmpty(title) == false)
		{
			webView.titleMissing = false;
		}

		// 标题
		webView.webEventListener.onWebEvent(webView, 4, title);
		webView.loadingCount--;
		if (false == webView.hasError)
		{
			webView.errorShown = false;
			// 显示网页
			webView.webEventListener.onWebEvent(webView, 6, url);
		}
		// With two pages started and one error, the first finish leaves the count at 1 and stays
		// silent; the second brings it to 0 and sends the error event.
		if (webView.hasError)
		{
			if (webView.loadingCount <= 0)
			{
				// 加载出错
				webView.webEventListener.onWebEvent(webView, 0, -1);
				webView.errorShown = true;
			}
		}

		// 加载完成
		webView.webEventListener.onWebEvent(webView, 3, url);
		super.onPageFinished(view, url);
		// Only the finish that brings the count to exactly 0 ends the load.
		if (webView.loadingCount == 0)
		{
			webView.onLoadFinish();
		}
	}

	@Override
	public void onLoadResource(WebView wView, String url)
	{
		webView.webEventListener.onWebEvent(webView, 2, url);

		// Any URL containing .jpg or .png after its first character, such as a.png?x, counts as a
		// finished load and sends event 5 with the page's current URL.
		if (url.indexOf(".jpg") > 0 || url.indexOf(".png") > 0)
		{
			webView.onLoadFinish();
			webView.webEventListener.onWebEvent(webView, 5, wView.getUrl());
		}
		super.onLoadResource(wView, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		webView.hasError = true;
		// On SDK versions below 14, a count of 0 becomes 2 and then drops to 1 in the next check;
		// any other positive count, such as 3, drops by one, to 2.
		if (DeviceInfor.sdkVersion < 14 && webView.loadingCount == 0)
		{
			webView.loadingCount = 2;
		}

		if (DeviceInfor.sdkVersion < 14 && webView.loadingCount > 0)
		{
			webView.loadingCount--;
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		super.onReceivedSslError(view, handler, error);
	}
}
