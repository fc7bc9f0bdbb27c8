/*
 * Runs after a delay and opens the all-font screen from the activity held by its parent click
 * listener.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.ActivityLauncher;

/**
 * Runnable that actually opens the all font panel.
 */
class DelayedEntranceRunnable implements Runnable {

    /**
     * The activity is read through this parent listener, so the runnable keeps no activity of its
     * own.
     */
    final DelayedEntranceClickListener parent;

    DelayedEntranceRunnable(DelayedEntranceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ActivityLauncher.openAllFontActivity(parent.activity, null, 18);
    }
}
