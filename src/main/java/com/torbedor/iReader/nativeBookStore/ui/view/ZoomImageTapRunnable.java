/*
 * Decides, when run, whether a touch on the zoom image was a tap: the click listener fires only if
 * no drag started and the event lies within the system touch slop of the down position on both
 * axes. With a slop of 8, a down at x 100 and an event at x 105 pass, but x 108 does not.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

class ZoomImageTapRunnable implements Runnable {

    final ZoomImageView view;

    final MotionEvent event;

    ZoomImageTapRunnable(ZoomImageView zoomImageView, MotionEvent motionEvent) {
        view = zoomImageView;
        event = motionEvent;
    }

    @Override
    public void run() {
        // A touch that stayed within the touch slop counts as a click
        if (!view.isDragging && Math.abs(event.getX() - view.downX) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop() && Math.abs(event.getY() - view.downY) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop() && view.clickListener != null) {
            view.clickListener.onClick(view);
        }
    }
}
