/*
 * Re-enables the gesture layout, then closes the window shown under id 900000010.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class DismissEditWindowTask implements Runnable {

    final ActivityDetailEdit activity;

    DismissEditWindowTask(ActivityDetailEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public void run() {
        activity.setGuestureEnable(true);
        activity.mControl.dissmiss(900000010);
    }

}
