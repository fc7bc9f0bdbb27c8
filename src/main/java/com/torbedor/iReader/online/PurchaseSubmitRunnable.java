/*
 * Completes a submitted recharge on the main handler. It rebuilds the purchase from the callback's
 * item type, JSON and signature, starts its consumption, reports it, and removes the stored record
 * given by the same values.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;
import logging.ErrorLogger;

/*package*/class PurchaseSubmitRunnable implements Runnable {
    final PurchaseSubmitCallback callback;

    PurchaseSubmitRunnable(PurchaseSubmitCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        // Any exception, such as one from parsing the purchase JSON, is logged and skips the later
        // steps.
        try {
            Purchase purchase = new Purchase(callback.itemType,
                    callback.originalJson, callback.signature);
            callback.payManager.billingHelper.consumeAsync(purchase,
                    callback.payManager.consumeListener);
            callback.payManager.reportAppsFlyerPurchase(purchase);
            callback.payManager.removeStoredRecharge(callback.postBody,
                    callback.url, callback.itemType,
                    callback.originalJson, callback.signature);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
