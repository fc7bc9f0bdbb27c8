/*
 * Handles the end of a Play purchase flow. Success goes to the subclass through deliverPurchase.
 * Response 7 starts an inventory query for the current product id, handled by
 * InventoryQueryListener, so an owned item can still be delivered. Every other failure dispatches
 * PAY_FAIL.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

class PurchaseFinishListener implements IabHelper.OnIabPurchaseFinishedListener {
    final VipFeeHelper vipHelper;

    PurchaseFinishListener(VipFeeHelper vipHelper) {
        this.vipHelper = vipHelper;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        LOG.I(VipFeeHelper.LOG_TAG, "billing finish result:" + result + ", purchase: " + purchase);
        int errCode = result.getResponse();
        if (result.isFailure()) {
            // 商品已拥有时，查询库存取回已有的购买记录
            if (errCode == 7) {
                ArrayList<String> skus = new ArrayList<String>();
                skus.add(GooglePlayPayManager.getInstance().getProductId());
                GooglePlayPayManager.getInstance().queryInventory(true, skus, vipHelper.inventoryListener);
            } else {
                vipHelper.dispatchResult(GooglePlayPayManager.PurchaseResult.PAY_FAIL, purchase);
            }

        } else {
            LOG.I(VipFeeHelper.LOG_TAG, "buy success.");
            vipHelper.deliverPurchase(purchase);
        }
    }
}
