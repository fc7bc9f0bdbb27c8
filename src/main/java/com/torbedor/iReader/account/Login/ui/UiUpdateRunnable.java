/*
 * UI-thread step that keeps LoginActivity's get-code button disabled while the countdown runs.
 */
package com.torbedor.iReader.account.Login.ui;

class UiUpdateRunnable implements Runnable {

    final LoginActivity activity;

    UiUpdateRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getCodeButton.setEnabled(false);
    }

}
