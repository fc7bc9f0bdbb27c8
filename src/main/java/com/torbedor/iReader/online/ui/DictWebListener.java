/*
 * Routes web events for ActivityDictOnline. Page-shown and load-error events go to the activity's
 * handlers. Event 5 dismisses its progress dialog and stops its refresh button. Once progress
 * reaches 100 or more, the back and forward images switch to match whether the web view can go
 * back or forward.
 */
package com.torbedor.iReader.online.ui;

import com.jhq.fenai.R;

class DictWebListener implements WebEventListener{

	final ActivityDictOnline activity;
	
	DictWebListener(ActivityDictOnline activity) {
		this.activity = activity;
	}
	
	@Override
	public void onWebEvent(CustomWebView view, int event, Object data) {
		switch (event)
		{
		case 6: // 显示网页
			activity.postErrorCheck();
			break;
		case 0: // 加载出错
			activity.showErrorView();
			break;
		case 5:
		{
			activity.hideProgressDialog();
			activity.refreshButton.stopRefresh();
		}
			break;
		case 7: // 加载进度
			// data must be a non-null Integer here; a null value throws NullPointerException when
			// it is unboxed in the comparison.
			Integer precent = (Integer) data;
			if (precent >= 100)
			{
				if (activity.webView.canGoBack())
				{
					activity.goBackButton.setImageResource(R.drawable.dict_baidu_goback1);
				}
				else
				{
					activity.goBackButton.setImageResource(R.drawable.dict_baidu_goback2);
				}
				if (activity.webView.canGoForward())
				{
					activity.goForwardButton.setImageResource(R.drawable.dict_baidu_goforward1);
				}
				else
				{
					activity.goForwardButton.setImageResource(R.drawable.dict_baidu_goforward2);
				}
			}
			break;
		default:
			break;
		}
	}
}
