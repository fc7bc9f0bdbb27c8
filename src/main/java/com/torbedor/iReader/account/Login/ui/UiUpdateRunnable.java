/*
 * UI-thread step that disables LoginActivity's submit button.
 */
package com.torbedor.iReader.account.Login.ui;

class UiUpdateRunnable implements Runnable {

    final LoginActivity activity;

    UiUpdateRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitButton.setEnabled(false);
    }

}
