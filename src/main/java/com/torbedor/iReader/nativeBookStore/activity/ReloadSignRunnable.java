/*
 * Runs on the UI thread after a sign-info response whose code is neither 0 nor 7, and tells the
 * sign activity its refresh is complete.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class ReloadSignRunnable implements Runnable {
    final SignHttpListener listener;

    ReloadSignRunnable(SignHttpListener httpListener) {
        this.listener = httpListener;
    }

    @Override
    public void run() {
        this.listener.activity.onRefreshComplete();
    }
}
