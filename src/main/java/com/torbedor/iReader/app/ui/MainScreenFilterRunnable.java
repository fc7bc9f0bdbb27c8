/*
 * Turns the screen filter off when run, by calling ScreenFilterService.setEnabled with false and
 * the main activity as context.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.service.ScreenFilterService;

class MainScreenFilterRunnable implements Runnable {
    final MainBaseActivity activity;

    MainScreenFilterRunnable(MainBaseActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void run() {
        ScreenFilterService.setEnabled(this.activity, false);
    }
}
