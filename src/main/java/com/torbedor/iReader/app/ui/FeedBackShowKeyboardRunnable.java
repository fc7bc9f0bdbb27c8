/*
 * A Runnable that opens the soft keyboard on the feedback message field through the activity's
 * InputMethodManager, passing no flags.
 */
package com.torbedor.iReader.app.ui;

class FeedBackShowKeyboardRunnable implements Runnable {

    final ActivityFeedBack activity;

    FeedBackShowKeyboardRunnable(ActivityFeedBack activity) {
        this.activity = activity;
    }

    public void run() {
        activity.inputMethodManager.showSoftInput(activity.messageEdit, 0);
    }

}
