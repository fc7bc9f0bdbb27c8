/*
 * Posted by MaskStateListener for state 4. It detaches the activity's popup window from its
 * parent, reaching the activity through that listener's field.
 */
package com.torbedor.iReader.online.ui;

import android.view.ViewGroup;

/**
 * Removes the mask view from its parent.
 */
class MaskViewRemoverTask implements Runnable {

    final MaskStateListener owner;

    MaskViewRemoverTask(MaskStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The popup may be cleared or already detached between posting and running, so both null
        // checks guard the removal.
        if (owner.online.popupWindow != null) {
            ViewGroup maskContainer = (ViewGroup) owner.online.popupWindow.getParent();
            if (maskContainer != null) {
                maskContainer.removeView(owner.online.popupWindow);
            }
        }
    }
}
