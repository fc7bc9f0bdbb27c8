/*
 * Runnable that applies a loaded recharge-history list. It stops the spinner, shows the list view,
 * replaces the adapter's items, and then reports the resulting row count to the loading helper.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import java.util.List;

class ChargeRecoderUiUpdater implements Runnable {
    final ActivityChargeRecoder recoder;
    final List coupons;

    ChargeRecoderUiUpdater(ActivityChargeRecoder recoder, List coupons) {
        this.recoder = recoder;
        this.coupons = coupons;
    }

    @Override
    public void run() {
        recoder.refreshLayout.setRefreshing(false);
        recoder.listView.setVisibility(View.VISIBLE);
        recoder.adapter.setItems(coupons);
        // The count is read after setItems, so the helper receives the new size, for example 0 for
        // an empty list.
        recoder.loadingHelper.onDataLoaded(recoder.adapter.getCount());
    }
}
