/*
 * WebChromeClient that reports page progress and titles as web events. Progress is scaled by 5/3
 * before it is sent. Titles other than about:blank clear titleMissing and are replaced by the
 * network-error string while an error is flagged.
 */
package com.torbedor.iReader.online.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;

class CustomWebChromeClient extends WebChromeClient{
	
	final CustomWebView webView;
	
	CustomWebChromeClient(CustomWebView webView){
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		// 加载进度
		webView.webEventListener.onWebEvent(webView, 7, newProgress * 5 / 3);
		LOG.E("LOG", "percent:" + newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		if ("about:blank".equals(title))
		{
			return;
		}
		LOG.E("ireader2", "onReceivedTitle:" + title);
		webView.titleMissing = false;
		if (webView.hasError)
		{
			title = IreaderApplication.getInstance().getString(R.string.tip_online_internet_error);
		}
		webView.onTitleReceived();

		// 标题
		webView.webEventListener.onWebEvent(webView, 4, title);

		super.onReceivedTitle(view, title);
	}
}
