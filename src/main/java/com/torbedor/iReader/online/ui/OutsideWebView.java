/*
 * CustomWebView variant whose initSettings override turns on JavaScript and DOM storage and uses
 * the default cache mode; because it does not call super, the base settings method never runs.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

public class OutsideWebView extends CustomWebView {
	public OutsideWebView(Context context, AttributeSet aSet) {
		super(context, aSet);
	}

	public OutsideWebView(Context context) {
		super(context);
	}

	@Override
	protected void initSettings() {
		WebSettings aWebSettings = getSettings();
		aWebSettings.setJavaScriptEnabled(true);
		aWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启 DOM storage API 功能
		aWebSettings.setDomStorageEnabled(true);
	}
}
