/*
 * Handles the server reply to a charge notification posted by VipFeeHelper.postChargeNotify. Only
 * event 5 is handled. Unlike ChargeRetryListener, a rejected reply or a parse error is only logged
 * and is never retried.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import com.torbedor.net.OnHttpsEventListener;

import java.util.Map;

import org.json.JSONObject;

import logging.ErrorLogger;

class ChargeCallbackListener implements OnHttpsEventListener {
    final VipFeeHelper vipHelper;
    final String itemType;
    final String purchaseInfo;
    final String signature;
    final Map<String, String> param;

    ChargeCallbackListener(VipFeeHelper vipHelper, String itemType, String purchaseInfo, String signature, Map<String, String> param) {
        this.vipHelper = vipHelper;
        this.itemType = itemType;
        this.purchaseInfo = purchaseInfo;
        this.signature = signature;
        this.param = param;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        switch (event) {
            case 5:
                try {
                    JSONObject obj = new JSONObject((String) data);
                    int code = obj.optInt("code");
                    JSONObject json = obj.optJSONObject("body");
                    // A missing body yields -1, so the reply counts as not confirmed.
                    int result = json != null ? json.optInt("notify_result", -1) : -1;

                    if (code == 0 && result == 0) {
                        Purchase purchase = new Purchase(
                                itemType,
                                purchaseInfo,
                                signature);
                        // Subscriptions go to notifyPurchaseSuccess and every other item is
                        // consumed; both post their work to the app handler.
                        if ("1".equals(param.get("is_sub"))) {
                            vipHelper.notifyPurchaseSuccess(purchase);
                        } else {
                            vipHelper.consumePurchase(purchase);
                        }
                        // postChargeNotify added type to this same map, and the saved record was
                        // encoded without it, so it must go before encoding or the text would not
                        // match the stored record.
                        param.remove("type");
                        vipHelper.removeFailedPurchase(vipHelper.encodeParams(param),
                                itemType,
                                purchaseInfo, signature);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
                break;
        }
    }
}
