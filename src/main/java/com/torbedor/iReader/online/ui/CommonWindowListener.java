/*
 * Two-action callback for the activity's popup window: the primary action makes the popup visible,
 * and the secondary action detaches it from its current parent.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.bookCityWindow.DualActionCallback;

/**
 * Shows or removes the mask window.
 */
class CommonWindowListener implements DualActionCallback {

    final ActivityOnline online;

    CommonWindowListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onSecondary() {
        if (online.popupWindow != null) {
            // Both actions do nothing when no popup exists. Detaching is also skipped when the
            // popup has no parent, so repeated secondary calls have no further effect.
            ViewGroup anchor = (ViewGroup) online.popupWindow.getParent();
            if (anchor != null) {
                anchor.removeView(online.popupWindow);
            }
        }
    }

    @Override
    public void onPrimary() {
        if (online.popupWindow != null) {
            online.popupWindow.setVisibility(View.VISIBLE);
        }
    }
}
