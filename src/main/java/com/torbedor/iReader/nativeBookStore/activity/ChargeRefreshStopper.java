/*
 * Runnable that stops the charge page's spinner and shows its error view.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class ChargeRefreshStopper implements Runnable {
    final ActivityCharge charge;

    ChargeRefreshStopper(ActivityCharge charge) {
        this.charge = charge;
    }

    @Override
    public void run() {
        // Once the activity is finishing, a late error leaves the closing screen untouched.
        if (charge.isFinishing()) {
            return;
        }
        charge.refreshLayout.setRefreshing(false);
        charge.loadingErrorHelper.showError();
    }
}
