/*
 * Handles the rating dialog's buttons: a Boolean true tag opens the store rating, false opens
 * feedback, and any other tag, null included, is ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class RatingSwitchListener implements Listener_CompoundChange {
    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int groupPosition, Object tag) {
        if (tag instanceof Boolean) {
            final boolean isPositive = (boolean) tag;
            if (isPositive) {
                BookShelfFlags.onRateRequested();
            } else {
                BookShelfFlags.openFeedback();
            }
        }
    }
}
