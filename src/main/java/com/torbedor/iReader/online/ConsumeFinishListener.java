/*
 * Turns the outcome of consuming a purchase into SUCCESS or CONSUM_FAIL for
 * VipFeeHelper.dispatchResult, so that VipPayCallback sees RESULT_OK only when the consume
 * succeeded.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeFinishListener implements IabHelper.OnConsumeFinishedListener {
    final VipFeeHelper vipHelper;

    ConsumeFinishListener(VipFeeHelper vipHelper) {
        this.vipHelper = vipHelper;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {
            vipHelper.dispatchResult(GooglePlayPayManager.PurchaseResult.SUCCESS, purchase);
        } else {
            vipHelper.dispatchResult(GooglePlayPayManager.PurchaseResult.CONSUM_FAIL, purchase);
        }
    }
}
