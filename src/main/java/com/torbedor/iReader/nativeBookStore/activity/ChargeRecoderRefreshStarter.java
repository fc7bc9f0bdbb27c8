/*
 * Runnable that switches the recharge-history page's refresh layout into its refreshing state.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class ChargeRecoderRefreshStarter implements Runnable {

    final ActivityChargeRecoder recoder;

    ChargeRecoderRefreshStarter(ActivityChargeRecoder recoder) {
        this.recoder = recoder;
    }

    @Override
    public void run() {
        recoder.refreshLayout.setRefreshing(true);
    }
}
