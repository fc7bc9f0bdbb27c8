/*
 * Calls clearHighlightAndRefresh on the activity whenever the surface's format or size changes;
 * creation and destruction are ignored.
 */
package com.torbedor.iReader.read.ui;

import android.view.SurfaceHolder;

/**
 * Surface callback: refreshes the reader when the surface changes.
 */
class SurfaceChangeListener implements SurfaceHolder.Callback {

    final Activity_BookBrowser_TXT activity;

    SurfaceChangeListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Android calls surfaceChanged at least once after creation, so this also runs when the
        // surface first appears.
        activity.clearHighlightAndRefresh();
    }
}
