/*
 * Runs on the UI thread when a profile reply fails and switches the loading helper to its error
 * view.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class SettingSlideListener implements Runnable {
    final CategoryFragment listener;

    SettingSlideListener(CategoryFragment categoryFragment) {
        this.listener = categoryFragment;
    }

    @Override
    public void run() {
        this.listener.activity.loadingHelper.showError();
    }
}
