/*
 * Applies a parsed sign-in response on the UI thread by passing it to the activity's
 * updateSignInfo, then clears the activity's needRefresh flag. If updateSignInfo throws, the flag
 * stays set.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.nativeBookStore.model.SignInInfo;

class SignDataUpdater implements Runnable {
    final SignHttpListener listener;
    final SignInInfo     signInfo;

    SignDataUpdater(SignHttpListener httpListener, SignInInfo signInfo) {
        this.listener = httpListener;
        this.signInfo = signInfo;
    }

    @Override
    public void run() {
        this.listener.activity.updateSignInfo(signInfo);
        this.listener.activity.needRefresh = false;
    }
}
