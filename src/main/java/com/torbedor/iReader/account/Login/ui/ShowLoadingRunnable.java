/*
 * Posted by LoginCallback when a code request starts; it puts the activity's verify-code control
 * into its waiting state.
 */
package com.torbedor.iReader.account.Login.ui;

class ShowLoadingRunnable implements Runnable {

    final LoginCallback adapter;

    ShowLoadingRunnable(LoginCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.activity.setLoadingState(true);
    }

}
