/*
 * Runnable that stops the list activity's refresh spinner and then switches its loading helper to
 * the error view.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class BaseListRefreshStopper implements Runnable {
    final ZYBaseListActivity activity;

    BaseListRefreshStopper(ZYBaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        activity.loadingHelper.showError();
    }
}
