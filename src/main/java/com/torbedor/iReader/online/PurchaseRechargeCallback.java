/*
 * Receives the server's reply to a recharge request for a completed store purchase. On the success
 * event it reads the reply, may forward a wait URL carrying the order id, and posts a
 * ConsumeRunnable to the main handler so the purchase is consumed. On the failure event it appends
 * the purchase and request data to a persisted retry list and schedules the first retry.
 */
package com.torbedor.iReader.online;

import android.text.TextUtils;

import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;
import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用api充值/返回结果监听器
 */
/*package*/class PurchaseRechargeCallback implements HttpEventListener {
    final GooglePlayPayManager payManager;
    final Purchase purchase;
    /**
     * Request body sent with the recharge call, kept so a retry can resend it unchanged.
     */
    final String postParam;

    PurchaseRechargeCallback(GooglePlayPayManager payManager, Purchase purchase, String postParam) {
        this.payManager = payManager;
        this.purchase = purchase;
        this.postParam = postParam;
    }

    @Override
    public void onHttpEvent(final HttpTask httpTask, final int event, final Object object) {
        switch (event) {
            case 6:        // 充值请求成功
                try {
                    // The response body arrives as raw bytes. A body that is not valid JSON
                    // throws, the exception is logged, and the ConsumeRunnable is then never
                    // posted.
                    String readResult = new String((byte[]) object, "UTF-8");
                    JSONObject json = new JSONObject(readResult);
                    final boolean result = "ok".equals(json.optString("status"));
                    // With a wait URL set, message 670 carries it with the order id appended as an
                    // orderId query parameter. Otherwise a stored flag is cleared instead.
                    if (!TextUtils.isEmpty(payManager.waitUrl)) {
                        APP.sendMessageWithObj(670, payManager.waitUrl + "&orderId=" + payManager.getOrderIdFromPayload(purchase));
                    } else {
                        SPHelper.getInstance().setBoolean("is_bxt_ben_show", false);
                    }
                    IreaderApplication.getInstance().getHandler().post(
                            new ConsumeRunnable(PurchaseRechargeCallback.this));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case 0:        // 请求失败，保存充值信息并重试
                if (!TextUtils.isEmpty(payManager.waitUrl)) {
                    APP.sendMessageWithObj(670, payManager.waitUrl + "&orderId=" + payManager.getOrderIdFromPayload(purchase));
                }
                try {
                    // Stored entries are JSON objects joined with '#'. For example, an existing
                    // "{A}" plus a new "{B}" becomes "{A}#{B}".
                    String retryErrorKey = "recharge_error_key";
                    JSONObject data = new JSONObject();
                    data.put("postParam", postParam);
                    data.put("callbackUrl", payManager.callBackUrl);
                    data.put("itemType", purchase.getItemType());
                    data.put("jsonPurchaseInfo", purchase.getOriginalJson());
                    data.put("signature", purchase.getSignature());
                    String oldStr = SPHelper.getInstance().getString(retryErrorKey, null);
                    String allStr;
                    if (TextUtils.isEmpty(oldStr)) {
                        allStr = data.toString();
                    } else {
                        allStr = oldStr + "#" + data.toString();
                    }
                    SPHelper.getInstance().setString(retryErrorKey, allStr);
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
                // The retry is scheduled even if saving the record failed, with count 1 for this
                // first attempt.
                payManager.scheduleRetry(postParam, payManager.callBackUrl, purchase.getItemType(), purchase.getOriginalJson(), purchase.getSignature(), 1);
                break;
        }
    }
}
