/*
 * Receives WeChat payment results through an unregistered SDK API, which delivers each intent to
 * onResp. For a pay-type response, onResp shows a toast, broadcasts one of three result actions
 * and logs an analytics event. Every response, including a null one or one of another type, ends
 * with the activity finishing.
 */
package com.vellelor.iReader.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.jhq.fenai.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

import app.share.WeixinApi;

public class WXPayEntryActivity extends ActivityBase implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeixinApi.createUnregisteredWeixinApi(getApplicationContext()).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeixinApi.createUnregisteredWeixinApi(getApplicationContext()).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response finishes at once, so resp can be read safely below.
        if (resp == null) {
            finish();
            return;
        }

        // 5: pay by WeChat
        if (resp.getType() == 5) {
            // There are three outcomes: ERR_OK, user cancel, and every other code as a failure.
            // Each outcome sends its own broadcast action, so listeners tell results apart by
            // action alone.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    APP.showToast(R.string.wx_pay_result_success);
                    sendResultBroadcast("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK");
                    // 统计wx_pay_success
                    BEvent.gaEvent("wx_pay", "pay_success", null, null);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    APP.showToast(R.string.wx_pay_result_cancle);
                    sendResultBroadcast("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_CANCEL");
                    // 统计wx_pay_cancel
                    BEvent.gaEvent("wx_pay", "pay_cancel", null, null);
                    break;
                default:
                    // The failure toast and the analytics label both carry the raw code; code -1
                    // gives the failure text followed by " -1", and the label "errCode_-1".
                    String failure = APP.getString(R.string.wx_pay_result_failure) + " " + resp.errCode;
                    APP.showToast(failure);
                    sendResultBroadcast("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL");
                    // 统计wx_pay_failure
                    BEvent.gaEvent("wx_pay", "pay_failure", "errCode_" + resp.errCode, null);
                    break;
            }
        }
        finish();
    }

    /**
     * 发送微信支付回调结果广播
     *
     * @param action 广播Action
     */
    private void sendResultBroadcast(String action) {
        // The broadcast goes through the application context with no extras, so the action string
        // is the only result a receiver gets.
        Intent intent = new Intent(action);
        APP.getAppContext().sendBroadcast(intent);

    }
}
