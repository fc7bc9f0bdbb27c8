/*
 * Detaches a faded-out mask unless the parent's night tag reads isAdding, which addNightView sets
 * when a mask should stay.
 */
package com.torbedor.iReader.theme;

import android.view.ViewGroup;

import com.jhq.fenai.R;

class NightModeRemoveRunnable implements Runnable {
    final NightModeFadeOutListener listener;

    NightModeRemoveRunnable(NightModeFadeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ViewGroup viewGroup = this.listener.parentGroup;
        if (!"isAdding".equals(viewGroup.getTag(R.id.decor_view_night_view_key))) {
            // Clears the finished fade-out before the view is detached.
            this.listener.targetView.clearAnimation();
            this.listener.parentGroup.removeView(this.listener.targetView);
        }
    }
}
