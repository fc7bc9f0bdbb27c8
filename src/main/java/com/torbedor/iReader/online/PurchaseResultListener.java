/*
 * Receives the end of a store purchase flow and routes it. A success goes to the pay manager's
 * success reporting, and an already-owned failure starts an inventory query for productId that the
 * inventory listener handles. Any other failure reports PAY_FAIL.
 */
package com.torbedor.iReader.online;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

class PurchaseResultListener implements IabHelper.OnIabPurchaseFinishedListener {

    final GooglePlayPayManager payManager;

    PurchaseResultListener(GooglePlayPayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        LOG.I(payManager.tag, "购买操作完成: " + iabResult + ", 购买的产品: " + purchase);
        int responseCode = iabResult.getResponse();
        if (iabResult.isFailure()) {
            // 7: 商品已拥有，查询库存后继续处理
            if (responseCode == 7) {
                // The query covers only the single SKU being bought, and the true flag asks for
                // item details along with the purchases.
                ArrayList<String> skuList = new ArrayList<String>();
                skuList.add(payManager.productId);
                payManager.billingHelper.queryInventoryAsync(true, skuList, payManager.inventoryListener);
            } else {
                payManager.notifyResult(GooglePlayPayManager.PurchaseResult.PAY_FAIL, purchase);
            }
        } else {
            LOG.I(payManager.tag, "购买成功.");
            payManager.reportPurchaseSuccess(purchase);
        }
    }
}
