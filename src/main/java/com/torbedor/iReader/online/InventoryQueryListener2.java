/*
 * Handles the inventory query started after a purchase fails because the item is already owned. It
 * picks up the owned purchase so it can continue down the same success path a fresh purchase
 * takes.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.tools.LOG;

class InventoryQueryListener2 implements IabHelper.QueryInventoryFinishedListener {

    final GooglePlayPayManager payManager;

    InventoryQueryListener2(GooglePlayPayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        // A failed query ends the flow with CONSUM_FAIL and a null purchase.
        if (result.isFailure()) {
            LOG.E(payManager.tag, "ERROR:" + result);
            payManager.notifyResult(GooglePlayPayManager.PurchaseResult.CONSUM_FAIL, null);
            return;
        } else {
            Purchase purchase = inv.getPurchase(payManager.productId);
            // Finding no purchase for productId also reports CONSUM_FAIL, here too with null.
            if (purchase != null) {
                payManager.reportPurchaseSuccess(purchase);
            } else {
                payManager.notifyResult(GooglePlayPayManager.PurchaseResult.CONSUM_FAIL, purchase);
            }
        }
    }
}
