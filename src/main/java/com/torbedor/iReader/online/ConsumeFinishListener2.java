/*
 * Turns the outcome of an asynchronous consume call into a pay-manager result. A successful
 * consume reports SUCCESS with the purchase, and any failure reports CONSUM_FAIL with the same
 * purchase.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeFinishListener2 implements IabHelper.OnConsumeFinishedListener {

    final GooglePlayPayManager payManager;

    ConsumeFinishListener2(GooglePlayPayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {
            payManager.notifyResult(GooglePlayPayManager.PurchaseResult.SUCCESS, purchase);
        } else {
            payManager.notifyResult(GooglePlayPayManager.PurchaseResult.CONSUM_FAIL, purchase);
        }
    }
}
