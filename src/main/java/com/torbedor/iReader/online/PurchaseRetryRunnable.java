/*
 * Finishes a retried recharge on the main handler. It rebuilds the purchase from the stored item
 * type, JSON and signature, starts consuming it, reports it, and removes the matching stored retry
 * record.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import logging.ErrorLogger;

/*package*/class PurchaseRetryRunnable implements Runnable {
    final PurchaseRetryCallback callback;

    PurchaseRetryRunnable(PurchaseRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Rebuilding the purchase parses its JSON and can throw. Any exception is logged and skips
        // the remaining steps.
        try {
            Purchase purchase = new Purchase(callback.task.itemType,
                    callback.task.originalJson, callback.task.signature);
            callback.task.payManager.billingHelper.consumeAsync(purchase,
                    callback.task.payManager.consumeListener);
            callback.task.payManager.reportAppsFlyerPurchase(purchase);
            callback.task.payManager.removeStoredRecharge(callback.task.postBody,
                    callback.task.payManager.callBackUrl, callback.task.itemType,
                    callback.task.originalJson, callback.task.signature);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
