/*
 * Holds one retry attempt's data. When run, it resends the recharge body to the stored URL, with
 * the user parameters and type=1 appended, and a PurchaseRetryCallback listens for the reply.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.URL;
import http.HttpApiClient;

/**
 * 发起充值接口的重新申请httpApi
 */
/*package*/class PurchaseRetryTask implements Runnable {

    final GooglePlayPayManager payManager;

    final String itemType;
    final String originalJson;
    final String signature;
    final String postBody;
    final String url;
    /**
     * Attempt number: 1 for the first retry after a failed recharge, raised by one after each
     * further failure.
     */
    final int retryCount;

    PurchaseRetryTask(GooglePlayPayManager payManager, String itemType, String originalJson, String signature,
                             String postBody, String url, int retryCount) {
        this.payManager = payManager;
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
        this.postBody = postBody;
        this.url = url;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        HttpApiClient apiClient = new HttpApiClient();
        apiClient.setListener(new PurchaseRetryCallback(PurchaseRetryTask.this));
        // getBytes() encodes the body with the platform default charset.
        apiClient.post(URL.appendUserParams(url) + "&type=1", postBody.getBytes());
    }
}
