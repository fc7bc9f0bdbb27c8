/*
 * Bottom-anchored recharge sheet that shows a payment page from the intent's "url" extra and
 * switches order verification on while it is open. onCreate sizes the content frame and stores the
 * URL; onStart loads it once, or finishes if there is no URL. Back walks the web history and
 * otherwise posts 603, whose handler resets the book order type and finishes. finish logs an event
 * and slides the sheet out. Volume keys are consumed, so they do nothing here.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.BookDownloadInfo;
import com.torbedor.iReader.tools.Util;

import order.OrderManager;
import app.resource.ResourceIds;

public class ActivityReFee extends ActivityOnlineBase {

	TextView titleView;
	
	private WebEventListener webListener = new ReFeeWebEventListener(this);
	
	private boolean loaded;
	private boolean fromReadPage = false;

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 101: //web返回键生效
			// Closes only when the web view has no history left.
			if (!webView.canGoBack()) {
				finish();
			}
			break;
		case 603:
			BookDownloadInfo.getInstance().resetOrderType();
			hideProgressDialog();

			finish();
			break;
		case 80050: // 充值界面结束
			hideProgressDialog();

			finish();
			break;
		case 90018:
			R.string stringIds = ResourceIds.stringRes;
			APP.showToast(APP
					.getString(stringIds.quit_auto_read));
			break;
		default:
			super.onHandleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		R.layout layoutIds = ResourceIds.layoutRes;
		setContentView(layoutIds.online_fee);
		Intent intent = getIntent();
		if (intent!=null) {
			fromReadPage = intent.getBooleanExtra("isFromReadPage", false);
		}
		if (fromReadPage) {
			R.id idids = ResourceIds.idRes;
			findViewById(idids.online_fee_top_layout).setVisibility(View.GONE);
		}
		BEvent.event("pop03");
		
		// 开启订单验证
		OrderManager.getInstance().setVerifyOrder(true);
		
		DisplayMetrics dm = APP.getDisplayMetricsFor((Context) this);
		WindowManager.LayoutParams attr = this.getWindow().getAttributes();
		attr.gravity = Gravity.BOTTOM;
		attr.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(attr);

		int fullWidth = 0;
		int fullHeight = 0;

		// In multi-window mode the reported size is used as it is. Otherwise the shorter side
		// becomes the width and the longer side the height, as in portrait. For example, 1920x1080
		// reported in landscape gives a width of 1080 and a height of 1920.
		if (APP.isInMultiWindow()) {
			fullWidth = dm.widthPixels;
			fullHeight = dm.heightPixels;
		} else {
			fullWidth = dm.widthPixels < dm.heightPixels ? dm.widthPixels
					: dm.heightPixels;
			if (fullWidth == dm.widthPixels) {
				fullHeight = dm.heightPixels;
			} else {
				fullHeight = dm.widthPixels;
			}
		}
		R.id ids = ResourceIds.idRes;
		LinearLayout mFrameLayout = (LinearLayout) findViewById(ids.online_fee_frame);
		// Coming from the reading page, the frame uses the full height and the top bar is hidden.
		// Otherwise it uses three quarters of it: a height of 1920 gives 1440.
		mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(fullWidth,fromReadPage?fullHeight:(fullHeight * 3 / 4)));
		
		if (!fromReadPage) {
			R.id titleViewids = ResourceIds.idRes;
			titleView = (TextView) findViewById(titleViewids.tv_order_title);
			R.id x = ResourceIds.idRes;
			findViewById(x.online_fee_x).setOnClickListener(
					new ReFeeClickListener(this));
		}
		R.id webViewWids = ResourceIds.idRes;
		webView = (CustomWebView) findViewById(webViewWids.online_fee_webview);
		webView.setWebEventListener(webListener);
		setGuestureEnable(false);
		// 加载url
		if (intent!=null) {
			url = intent.getStringExtra("url");
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**记录url 用于加载*/
	private String url;
	
	@Override
	protected void onStart() {
		super.onStart();
		// loaded keeps later onStart calls, such as after returning from another screen, from
		// reloading the page.
		if (!loaded) {
		loaded = true;
		if (url != null) {
			webView.loadUrl(url);
		}else {
			finish();
		}
		}
	}
	
	@Override
	public void finish() {
		BEvent.event("pop0301");
		super.finish();
		R.anim animIds = ResourceIds.animRes;
		Util.overridePendingTransition(this, 0, animIds.slide_out_bottom_500);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				APP.sendEmptyMessage(603);
			}
			result = true;
			break;
		// 24 and 25 are the volume up and volume down key codes; both are consumed on down and on
		// up.
		case 24:
		case 25:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case 25:
			result = true;
			break;
		case 24:
			result = true;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 24576 (0x6000) is the code ActivityWeb sets in finish when it does not open the
		// bookshelf. The page is then told to close its window.
		if (resultCode == 24576) {
			webView.loadUrl("javascript:clientWindowClose()");
		}
	}
	
	@Override
	public boolean isCanInitStatusBar() {
		return false;
	}
}
