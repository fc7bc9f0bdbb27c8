/*
 * Leaves edit state on the ActivityDetailEdit when run.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ResetEditStateTask implements Runnable {

    final ActivityDetailEdit activity;

    ResetEditStateTask(ActivityDetailEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public void run() {
        activity.setEditState(false);
    }
}
