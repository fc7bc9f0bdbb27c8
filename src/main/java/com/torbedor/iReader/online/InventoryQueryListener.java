/*
 * Handles the inventory query made after a purchase reports the item as already owned. If the
 * manager's current product id has a purchase on record, that purchase goes to deliverPurchase as
 * if it had just been bought. A failed query, or no record for that id, dispatches CONSUM_FAIL,
 * with a null purchase in both cases.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.tools.LOG;

class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {
    final VipFeeHelper vipHelper;

    InventoryQueryListener(VipFeeHelper vipHelper) {
        this.vipHelper = vipHelper;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        if (result.isFailure()) {
            LOG.E(VipFeeHelper.LOG_TAG, "ERROR:" + result);
            vipHelper.dispatchResult(GooglePlayPayManager.PurchaseResult.CONSUM_FAIL, null);
        } else {
            Purchase purchase = inv.getPurchase(GooglePlayPayManager.getInstance().getProductId());
            if (null != purchase) {// has purchase record in local
                vipHelper.deliverPurchase(purchase);
            } else {
                vipHelper.dispatchResult(GooglePlayPayManager.PurchaseResult.CONSUM_FAIL, purchase);
            }
        }
    }
}
