/*
 * Fee screen that loads the order URL from the intent's "Url" extra right after creation, with
 * order verification switched off.
 */
package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import order.OrderManager;

/**
 * 显示订购结果
 */
public class ActivityOrder extends ActivityFee {

	private String orderUrl;
	
	@Override
	protected void onHandleMessage(Message msg) {
		// The parent handles every message first, so 603 runs its usual handling and then also
		// closes this screen.
		super.onHandleMessage(msg);
		switch (msg.what) {
		case 603:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoLoad = true;
		Intent it = getIntent();
		if (it != null)
			orderUrl = it.getStringExtra("Url");
		OrderManager.getInstance().setVerifyOrder(false);
		// 加载url
		webView.loadUrl(orderUrl);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
}
