/*
 * Runnable that, when run, sets the given HomeActivity's backPressCount back to zero.
 */
package com.torbedor.iReader.home;

class HomeResetTask implements Runnable {

    final HomeActivity activity;

    HomeResetTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
