/*
 * Routes touches on the TXT reader view among the ad popup, the navigation helper, the layout
 * core's two-finger press and the activity's own gesture detector. Multi-pointer events go first
 * to the ad popup when it is showing or being touched, then to the navigation gesture detector,
 * then to the two-finger press check. Single-pointer events go to the navigation helper when it is
 * in use. Saved copies of earlier events (moveEvent, downEvent, lastMoveEvent) are replayed once
 * to a handler when it takes over, so it sees the start of the gesture.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

class TxtTouchListener implements View.OnTouchListener {
    final Activity_BookBrowser_TXT activity;

    TxtTouchListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View targetView, MotionEvent motionEvent) {
        // Every touch counts as activity for the TTS controller.
        this.activity.ttsController.updateActiveTime();
        // Masking strips the pointer index, so a second finger going down reads as the
        // pointer-down action.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        int pointerCount = motionEvent.getPointerCount();
        if (pointerCount > 1) {
            // While the ad popup is showing or mid-touch, it owns every multi-pointer event.
            if ((this.activity.adPopup != null) && ((this.activity.adPopup.isShowing()) || (this.activity.adPopup.isTouching()))) {
                // replay the saved pointer-down event first
                if (this.activity.moveEvent != null) {
                    this.activity.adPopup.onTouch(targetView, this.activity.moveEvent);
                    // The copy is recycled and the field cleared, so the replay happens only once.
                    this.activity.moveEvent.recycle();
                    this.activity.moveEvent = null;
                }
                boolean handled = this.activity.adPopup.onTouch(targetView, motionEvent);
                // These actions end the popup's touch, so its touching flag is reset. Other
                // actions leave the flag set.
                if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP))
                    this.activity.adPopup.setTouching(false);
                return handled;
            }
            // Without the popup, the navigation helper's gesture detector takes multi-pointer
            // events, after replaying the saved downEvent once.
            if ((this.activity.navigationHelper != null) && (this.activity.navigationHelper.getGestureDetector() != null)) {
                if (this.activity.downEvent != null) {
                    this.activity.navigationHelper.getGestureDetector().onTouchEvent(this.activity.downEvent);
                    this.activity.downEvent.recycle();
                    this.activity.downEvent = null;
                }
                return this.activity.navigationHelper.getGestureDetector().onTouchEvent(motionEvent);
            }
            // This is reached only when neither the popup nor the navigation detector took the
            // event. The second finger going down is offered to the layout core as a two-finger
            // press, with both pointers' coordinates truncated to int.
            if ((action == MotionEvent.ACTION_POINTER_1_DOWN) && (pointerCount == 2)) {
                boolean ret = activity.layoutCore.onTwoFingerPress((int) (motionEvent.getX(0)),
                        (int) (motionEvent.getY(0)),
                        (int) (motionEvent.getX(1)),
                        (int) (motionEvent.getY(1)));
                if (ret) {
                    if (action == MotionEvent.ACTION_POINTER_1_DOWN) {
                        // The event is turned into ACTION_CANCEL before the activity's gesture
                        // detector sees it, so the detector drops any single-finger gesture in
                        // progress.
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        activity.gestureDetector.onTouchEvent(motionEvent);
                    }
                    // keep copies so the next handlers receive the pointer-down event
                    this.activity.moveEvent = MotionEvent.obtain(motionEvent);
                    // The copies are taken from the event already set to cancel, so their action
                    // is set back to the pointer-down value.
                    this.activity.moveEvent.setAction(MotionEvent.ACTION_POINTER_1_DOWN);
                    this.activity.downEvent = MotionEvent.obtain(motionEvent);
                    this.activity.downEvent.setAction(MotionEvent.ACTION_POINTER_1_DOWN);
                    // Returning true consumes the event. The copies stay until the popup or
                    // navigation branch replays them.
                    return true;
                }
            }
        }
        if (pointerCount == 1) {
            // The helper takes a single-finger event in two cases. One is an open gesture it
            // accepted earlier, where pendingShowMenu is set and this is not a new down. The other
            // is an event inside its touch area.
            if ((this.activity.navigationHelper != null)
                    && (((motionEvent.getAction() != MotionEvent.ACTION_DOWN) && (this.activity.pendingShowMenu)) || (this.activity.navigationHelper.isInTouchArea(motionEvent)))) {
                // The saved down event is replayed once first, so the helper sees the start of the
                // gesture.
                if (this.activity.lastMoveEvent != null) {
                    this.activity.navigationHelper.onTouchEvent(this.activity.lastMoveEvent);
                    this.activity.lastMoveEvent.recycle();
                    this.activity.lastMoveEvent = null;
                }
                boolean ret = this.activity.navigationHelper.onTouchEvent(motionEvent);
                // pendingShowMenu stays true while the helper accepts an unfinished gesture, and
                // it drops to false on cancel, up or outside.
                if (ret) {
                    if ((motionEvent.getAction() == MotionEvent.ACTION_CANCEL) || (motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE))
                        this.activity.pendingShowMenu = false;
                    else
                        this.activity.pendingShowMenu = true;
                    // If the helper declines, the event falls through to the code below.
                    return ret;
                }

            } else {
                // A touch outside the helper's area with no open gesture clears the flag.
                activity.pendingShowMenu = false;
            }

            // A down event the helper did not take is copied, so it can be replayed if the helper
            // takes over later in the gesture.
            if ((action == MotionEvent.ACTION_DOWN) && (pointerCount == 1)) {
                this.activity.lastMoveEvent = MotionEvent.obtain(motionEvent);
                this.activity.lastMoveEvent.setAction(MotionEvent.ACTION_DOWN);
            }
        }
        // All remaining events go to the activity's gesture detector. While the ad popup is
        // showing, false is returned instead.
        if (!this.activity.isAdPopupShowing()) {
            return activity.gestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }
}
