/*
 * Shows a payment order as local HTML in a bottom-anchored web view and closes with a result code
 * for the caller. The order comes from DownloadRecordStore's current order on the first start. The
 * application message codes handled in onHandleMessage then decide whether the record is marked
 * successful, marked read or cleared, and which result is set before finishing. Opened from the
 * read page, the screen takes the full usable height and hides its top bar; otherwise it takes
 * three quarters of it and shows a title and close button. Back steps through web history first,
 * then sends message 603 to close.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.Util;
import download.ChapterDownloadManager;
import download.DownloadRecordStore;
import payment.PayOrderInfo;
import app.resource.ResourceIds;
import http.HttpApiClient;

/**
 * 在线支付Activity
 * 页面为本地展示
 */
public class ActivityFee extends ActivityOnlineBase {

    /**
     * Read from the isFromReadPage extra; chooses between the full-height and three-quarter
     * layouts.
     */
    private boolean fromReadPage = false;
    TextView orderTitle;
    /**
     * Height left over beside the frame, computed in onCreate as screenHeight minus frameHeight;
     * zero when opened from the read page.
     */
    private int spacerHeight;

    private WebEventListener webListener = new ActivityFeeWebListener(this);

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Message 101 closes the screen only when the web view has no page to go back to.
            case 101:
                if (!webView.canGoBack()) {
                    DownloadRecordStore.getInstance().clearRecord();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case 119: {
                hideProgressDialog();
                DownloadRecordStore.getInstance().clearRecord();
                APP.showToast(APP.getString(ResourceIds.stringRes.pack_accept_fail));
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case 601:{
                // An arg1 of 2 leaves handling to the base class. Any other value ends the order
                // as a success, also marking it read when arg2 is 1.
                if (msg.arg1 == 2) {
                    super.onHandleMessage(msg);
                } else {
                    hideProgressDialog();
                    DownloadRecordStore.getInstance().markSuccess();
                    if (msg.arg2 == 1) {
                        DownloadRecordStore.getInstance().markRead();
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
            case 602: {
                // Unlike 601, the record is cleared in both branches; only the non-2 branch also
                // shows the failure toast and closes.
                if (msg.arg1 == 2) {
                    super.onHandleMessage(msg);
                    DownloadRecordStore.getInstance().clearRecord();
                } else {
                    hideProgressDialog();
                    DownloadRecordStore.getInstance().clearRecord();
                    APP.showToast(getResources().getString(ResourceIds.stringRes.oder_fail));
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            }
            case 603:
                hideProgressDialog();
                DownloadRecordStore.getInstance().clearRecord();
                setResult(RESULT_CANCELED);
                finish();
                break;
            case 90018:
                APP.showToast(APP.getString(ResourceIds.stringRes.quit_auto_read));
                break;
            default:
                super.onHandleMessage(msg);
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.layoutRes.online_fee);
        Intent intent = getIntent();
        if (null != intent) {
            fromReadPage = intent.getBooleanExtra("isFromReadPage", false);
        }
        if (fromReadPage) {
            findViewById(ResourceIds.idRes.online_fee_top_layout).setVisibility(View.GONE);
        }
        showSystemStatusBar();
        ChapterDownloadManager.getInstance().setEnabled(true);
        DisplayMetrics dm = APP.getDisplayMetricsFor((Context) this);
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(attrs);
        LinearLayout layout = null;
        int screenWidth;
        int screenHeight;
        // In multi-window mode the window's own metrics are used as they are. Otherwise the
        // shorter side becomes the width, and the longer side minus the menu header height becomes
        // the height, so the sizes do not depend on orientation. For example, 1920x1080 gives
        // width 1080 and height 1920 - MENU_HEAD_HEI.
        if (APP.isInMultiWindow()){
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            int minSize = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
            screenWidth = minSize;
            int maxSize = minSize == dm.widthPixels ? dm.heightPixels : dm.widthPixels;
            screenHeight = maxSize - IMenu.MENU_HEAD_HEI;
        }
        // 非阅读页进入时只占屏幕高度的3/4
        int frameHeight = screenHeight;
        // Integer math rounds down: a screen height of 1001 gives a frame of 750.
        if (!fromReadPage)
            frameHeight = screenHeight * 3 / 4;
        layout = (LinearLayout) findViewById(ResourceIds.idRes.online_fee_frame);
        layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, frameHeight));
        spacerHeight = screenHeight - frameHeight;
        if (!fromReadPage) {
            orderTitle = (TextView) findViewById(ResourceIds.idRes.tv_order_title);
            /** 充值界面点击关闭按钮 */
            findViewById(ResourceIds.idRes.online_fee_x).setOnClickListener(new FeeClickListener(this));
        }
        webView = (CustomWebView) findViewById(ResourceIds.idRes.online_fee_webview);
        webView.setWebEventListener(webListener);
        setGuestureEnable(false);
        // setFinishOnTouchOutside exists only from Honeycomb on. Turning it off keeps taps outside
        // the bottom-anchored window from closing the payment screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The inherited autoLoad flag stops the order from being reloaded each time the activity
        // starts again. With no current order, the screen closes as cancelled.
        if(!autoLoad){
            autoLoad = true;
            PayOrderInfo order = DownloadRecordStore.getInstance().getCurrentOrder();
            if (order != null) {
                webView.loadDataWithBaseURL(order.getBaseUrl(), order.getHtml(), "text/html", "utf-8", order.getBaseUrl());
            }else{
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isCanInitStatusBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, 0, ResourceIds.animRes.slide_out_bottom_500);
    }

    /**
     * Volume keys are consumed on both down and up, so they do nothing here. Back is consumed too:
     * it steps back in web history, and on the first page it sends message 603, which
     * onHandleMessage turns into a cancelled close.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    APP.sendEmptyMessage(603);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child activity's result code of 24576 makes the page run its clientWindowClose script
        // function.
        if (resultCode == 24576) {
            webView.loadUrl("javascript:clientWindowClose()");
        }
    }

    /**
     * Fetches the cart count only when the account has a non-empty user name. The name is appended
     * as the usr parameter along with the shared user parameters, and ShopCountHttpListener
     * handles the reply.
     */
    private void requestCartNum() {

        String userName = Account.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            HttpApiClient httpApi = new HttpApiClient();
            httpApi.setListener(new ShopCountHttpListener(this));
            StringBuilder url = new StringBuilder("http://shop.example/app/app.php?ca=Cart.Num");
            url.append("&usr=");
            url.append(userName);
            httpApi.get(URL.appendUserParams(url.toString()));
        }

    }
}
