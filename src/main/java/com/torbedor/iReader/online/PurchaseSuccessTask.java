/*
 * A Runnable posted on the app handler by VipFeeHelper.notifyPurchaseSuccess. It dispatches
 * SUCCESS and then reports the purchase; if the dispatch throws, the report is skipped and the
 * exception is logged.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.Purchase;

import logging.ErrorLogger;

class PurchaseSuccessTask implements Runnable {
    final VipFeeHelper vipHelper;
    final Purchase purchase;

    PurchaseSuccessTask(VipFeeHelper vipHelper, Purchase purchase) {
        this.vipHelper = vipHelper;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        try {
            vipHelper.dispatchResult(GooglePlayPayManager.PurchaseResult.SUCCESS, purchase);
            GooglePlayPayManager.getInstance().reportAppsFlyerPurchase(
                    purchase);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

}
