/*
 * Runnable that puts the charge page's refresh layout into its refreshing state, showing the
 * spinner.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class ChargeRefreshStarter implements Runnable {
    final ActivityCharge charge;

    ChargeRefreshStarter(ActivityCharge charge) {
        this.charge = charge;
    }

    @Override
    public void run() {
        charge.refreshLayout.setRefreshing(true);
    }
}
