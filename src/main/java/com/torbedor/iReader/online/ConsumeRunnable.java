/*
 * Runs on the application handler after the server accepts a recharge. It starts consuming the
 * callback's purchase, then reports it through the pay manager.
 */
package com.torbedor.iReader.online;

/*package*/class ConsumeRunnable implements Runnable {
    final PurchaseRechargeCallback callback;

    ConsumeRunnable(PurchaseRechargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payManager.billingHelper.consumeAsync(callback.purchase, callback.payManager.consumeListener);
        callback.payManager.reportAppsFlyerPurchase(callback.purchase);
    }
}
