/*
 * Cancel callback for a CustomWebView. If an error page is already shown, it sets hasError so the
 * next page start skips onLoadStart. It then stops loading and sends message 101 to the second
 * handler of the host ActivityBase, so the view's context must be an ActivityBase.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

class WebCancelListener implements APP.CancelCallback
{
	final CustomWebView webView;
	
	WebCancelListener(CustomWebView webView){
		this.webView = webView;
	}
	
	@Override
	public void onCancel(Object e)
	{
		if (webView.errorShown)
		{
			webView.hasError = true;
		}
		webView.stopLoading();
		((ActivityBase) webView.getContext()).getHandler2().sendEmptyMessage(101);
	}
}
