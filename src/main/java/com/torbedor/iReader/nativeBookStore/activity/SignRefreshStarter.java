/*
 * Runnable that puts the sign-in page's refresh layout into its refreshing state.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class SignRefreshStarter implements Runnable {

    final ActivitySign sign;

    SignRefreshStarter(ActivitySign sign) {
        this.sign = sign;
    }

    @Override
    public void run() {
        sign.refreshLayout.setRefreshing(true);
    }
}
