/*
 * Click handler for one recharge product row. It asks the pay manager to charge that product's
 * feeId, tagged with the page's orderFrom, and then records a charge analytics event carrying the
 * same feeId.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.RechargeProduct;
import com.torbedor.iReader.online.GooglePlayPayManager;

class ChargeItemClickListener implements View.OnClickListener {
    final ActivityCharge charge;
    final RechargeProduct product;

    ChargeItemClickListener(ActivityCharge charge, RechargeProduct product) {
        this.charge = charge;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        GooglePlayPayManager.requestCharge(product.feeId, charge.orderFrom);
        BEvent.gaEvent("chargepage", "charge", product.feeId, null);
    }
}
