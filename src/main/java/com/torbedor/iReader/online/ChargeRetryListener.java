/*
 * Judges the reply to one ChargeNotifyTask post. A confirmed reply settles the purchase and
 * deletes its saved record. A rejected reply, a parse error or event 0 calls chargeNotify again
 * with retryTime plus one. Since submitPurchase starts at 1 and chargeNotify stops past MAX_RETRY
 * of 5, at most five posts are made, and the sixth call dispatches PAY_FAIL instead.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

class ChargeRetryListener implements OnHttpsEventListener {
    final ChargeNotifyTask task;

    ChargeRetryListener(ChargeNotifyTask task) {
        this.task = task;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        switch (event) {
            case 5:
                try {
                    JSONObject obj = new JSONObject((String) data);
                    int code = obj.optInt("code");
                    JSONObject json = obj.optJSONObject("body");
                    int result = json != null ? json.optInt("notify_result", -1) : -1;

                    // Success needs both code 0 and notify_result 0; a missing body counts as -1
                    // and leads to a retry.
                    if (code == 0 && result == 0) {
                        Purchase purchase = new Purchase(task.itemType, task.purchaseInfo, task.signature);
                        if ("1".equals(task.param.get("is_sub"))) {
                            task.vipHelper.notifyPurchaseSuccess(purchase);
                        } else {
                            task.vipHelper.consumePurchase(purchase);
                        }
                        // The record was saved without type, so removing it here makes the encoded
                        // params match the stored text.
                        task.param.remove("type");
                        task.vipHelper.removeFailedPurchase(task.vipHelper.encodeParams(task.param),
                                task.itemType,
                                task.purchaseInfo, task.signature);
                    } else {// 失败，重试补偿服务调用
                        task.vipHelper.chargeNotify(task.param, task.itemType, task.purchaseInfo,
                                task.signature, task.retryTime + 1);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                    // 补偿服务异常，重试
                    task.vipHelper.chargeNotify(task.param, task.itemType, task.purchaseInfo,
                            task.signature, task.retryTime + 1);
                }
                break;
            case 0:
                // 补偿服务调用失败，重试
                task.vipHelper.chargeNotify(task.param, task.itemType, task.purchaseInfo,
                        task.signature, task.retryTime + 1);
                // 发送事件
                String ext = "retry_" + task.retryTime + "_"
                        + Account.getInstance().getUserName();
                String reference;
                // An absent or unparsable purchase value falls back to the reference unknow.
                try {
                    String purchaseJson = (String) task.param
                            .get("purchase");
                    JSONObject purchaseJO = new JSONObject(
                            purchaseJson);
                    reference = purchaseJO.optString("productId");
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                    reference = "unknow";
                }
                BEvent.gaEvent("VIP_Call_Fail", ext, reference,
                        null);
                break;
        }
    }
}
