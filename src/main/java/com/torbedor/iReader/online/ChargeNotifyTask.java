/*
 * A Runnable that VipFeeHelper.chargeNotify posts on the app handler. It marks the shared param
 * map with type 1, posts it to the charge-notify endpoint, and passes itself to
 * ChargeRetryListener, which reads the map, purchase strings and retry count from it.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.tools.RequestUtil;

import java.util.Map;

class ChargeNotifyTask implements Runnable {
    final VipFeeHelper vipHelper;
    final Map<String, String> param;
    final String itemType;
    final String purchaseInfo;
    final String signature;
    final int retryTime;

    ChargeNotifyTask(VipFeeHelper vipHelper, Map<String, String> param, String itemType, String purchaseInfo, String signature, int retryTime) {
        this.vipHelper = vipHelper;
        this.param = param;
        this.itemType = itemType;
        this.purchaseInfo = purchaseInfo;
        this.signature = signature;
        this.retryTime = retryTime;
    }

    @Override
    public void run() {
        param.put("type", "1");
        RequestUtil.onPostData(
                "https://api.bookstore.example/account/charge/notify/android/pinklove", param,
                new ChargeRetryListener(ChargeNotifyTask.this));
    }
}
