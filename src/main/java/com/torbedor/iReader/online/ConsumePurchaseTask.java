/*
 * A Runnable posted on the app handler by VipFeeHelper.consumePurchase. It starts the consume with
 * the helper's consumeListener and then reports the purchase; if the consume call throws, the
 * report is skipped and the exception is logged.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;

import logging.ErrorLogger;

class ConsumePurchaseTask implements Runnable {
    final VipFeeHelper vipHelper;
    final Purchase purchase;

    ConsumePurchaseTask(VipFeeHelper vipHelper, Purchase purchase) {
        this.vipHelper = vipHelper;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        try {
            GooglePlayPayManager.getInstance().consumePurchase(purchase,
                    vipHelper.consumeListener);
            GooglePlayPayManager.getInstance()
                    .reportAppsFlyerPurchase(purchase);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

}
