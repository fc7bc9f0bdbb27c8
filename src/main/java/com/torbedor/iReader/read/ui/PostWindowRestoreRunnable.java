/*
 * WindowStateListener posts this on state 4 so the activity's common window is removed in a later
 * handler pass.
 */
package com.torbedor.iReader.read.ui;

class PostWindowRestoreRunnable implements Runnable {
    final WindowStateListener owner;

    PostWindowRestoreRunnable(WindowStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.removeCommonWindow();
    }
}
