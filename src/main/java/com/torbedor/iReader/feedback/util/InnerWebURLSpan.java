/*
 * A link span that sends taps through the app before falling back to a browser. NativeUrlHandler
 * gets the first chance, URLs that URL.isInnerUrl accepts open in the app's online page, and all
 * others open in a custom tab.
 */
package com.torbedor.iReader.feedback.util;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.customTabs.CustomTabLauncher;
import com.torbedor.iReader.online.NativeUrlHandler;

public class InnerWebURLSpan extends URLSpan {
	
	public InnerWebURLSpan(String src){
		super(src);
	}

    public InnerWebURLSpan(Parcel src) {
        super(src);
    }

	@Override
	public void onClick(View widget) {
		if(null == widget){
			return;
		}

		Context context = widget.getContext();
		Activity activity;

		// The view's own Activity is preferred. When the view's Context is not an Activity, the
		// app's current Activity is used instead.
		if(context instanceof Activity){
			activity = (Activity) context;
		} else {
			activity = APP.getCurrActivity();
		}

		String url = getURL();

		if(!NativeUrlHandler.handleUrl(url, "", false)) {
			if(URL.isInnerUrl(url)) {
				Online.startOnlineURL(activity, url, false);
			} else {
				// 外部浏览器跳转
				CustomTabLauncher.open(activity, url);
			}
		}
	}

}
