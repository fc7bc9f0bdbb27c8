/*
 * Records a find-book event through BEvent.gaEvent each time a touch on the new-post text field
 * ends, and returns false so the field still handles the touch.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class FindBookTouchListener implements View.OnTouchListener {
    final CourtyPublishNewWindow owner;
    FindBookTouchListener(CourtyPublishNewWindow owner) {
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BEvent.gaEvent("publish_page", "findbook", null, null);
        }
        return false;
    }
}
