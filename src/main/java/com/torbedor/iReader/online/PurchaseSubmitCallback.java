/*
 * Listens for the reply to a recharge request built from stored purchase data. Only the success
 * event leads to any action: it posts a PurchaseSubmitRunnable to the main handler to consume the
 * purchase and clear its stored record.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/**
 * 调用api充值/返回结果监听器
 */
/*package*/class PurchaseSubmitCallback implements HttpEventListener {
    final GooglePlayPayManager payManager;

    final String itemType;
    final String originalJson;
    final String signature;
    final String postBody;
    /**
     * Passed on to removeStoredRecharge together with the other four stored values.
     */
    final String url;

    PurchaseSubmitCallback(GooglePlayPayManager payManager, String itemType, String originalJson,
                           String signature, String postBody, String url) {
        this.payManager = payManager;
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
        this.postBody = postBody;
        this.url = url;
    }

    @Override
    public void onHttpEvent(final HttpTask httpTask, final int event, final Object object) {
        switch (event) {
            case 6:        // 充值请求成功
                IreaderApplication.getInstance().getHandler().post(
                        new PurchaseSubmitRunnable(PurchaseSubmitCallback.this));
                break;
        }
    }
}
