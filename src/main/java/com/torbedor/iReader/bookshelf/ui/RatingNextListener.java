/*
 * Handles the follow-up rating prompt: only a Boolean true tag opens the store rating, and false
 * or any other tag does nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class RatingNextListener implements Listener_CompoundChange {
    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int groupPosition, Object tag) {
        if (tag instanceof Boolean) {
            final boolean isPositive = (boolean) tag;
            if (isPositive) {
                BookShelfFlags.onRateRequested();
            }
        }
    }
}
