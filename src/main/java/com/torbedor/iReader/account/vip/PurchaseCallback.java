/*
 * Turns pay results from the fee helper into fragment calls: state 0 is passed on as
 * onPurchaseResult(0), which matches STATUS_SUCCESS, and any other state only shows a failure
 * toast.
 */
package com.torbedor.iReader.account.vip;

import com.android.vending.billing.util.Purchase;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.VipFeeHelper;

class PurchaseCallback implements VipFeeHelper.PayResultListener {

    final VipAccountHomeFragment fragment;

    PurchaseCallback(VipAccountHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(int state, Purchase orderInfo) {
        if (state == 0) {
            fragment.onPurchaseResult(0);
        } else {
            APP.showToast(R.string.vip_buy_fail);
        }
    }

}
