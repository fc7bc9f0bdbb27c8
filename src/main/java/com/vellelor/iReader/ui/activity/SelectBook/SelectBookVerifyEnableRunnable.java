/*
 * Posted to the UI thread when a code send starts, and puts the activity into its sending state.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class SelectBookVerifyEnableRunnable implements Runnable {
    private final SelectBookAccountCallback owner;

    SelectBookVerifyEnableRunnable(SelectBookAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setSending(true);
    }
}
