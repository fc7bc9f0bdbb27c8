/*
 * Logs the charge-click events and opens the VIP page through PageNavigator with the extra
 * parameter "&from=sign", which marks the visit as coming from the sign screen. This listener does
 * not dismiss the supplement dialog.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

import app.bookstore.PageNavigator;

class SupplementRechargeClickListener implements View.OnClickListener {
    final SupplementClickListener parent;

    SupplementRechargeClickListener(SupplementClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(View view) {
        BEvent.gaEvent("signpage", "supply", "charge", null);

        PageNavigator.openVip(this.parent.activity, "&from=sign");
        BEvent.umEvent("sign_operation", UmengParams.buildParams("operation", "click_supplement_recharge"));
    }
}
