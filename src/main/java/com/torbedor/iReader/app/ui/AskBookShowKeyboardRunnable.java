/*
 * A Runnable that opens the soft keyboard on the ask-book message field through the activity's
 * InputMethodManager, passing no flags.
 */
package com.torbedor.iReader.app.ui;

class AskBookShowKeyboardRunnable implements Runnable {

    final ActivityAskBook activity;

    AskBookShowKeyboardRunnable(ActivityAskBook activity) {
        this.activity = activity;
    }

    public void run() {
        activity.inputMethodManager.showSoftInput(activity.messageEdit, 0);
    }
}
