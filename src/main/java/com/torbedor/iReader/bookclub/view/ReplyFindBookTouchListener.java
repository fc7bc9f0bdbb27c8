/*
 * Records the same find-book event as FindBookTouchListener for the reply window's text field when
 * a touch ends, and returns false so the field keeps handling it.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class ReplyFindBookTouchListener implements View.OnTouchListener {
    final CourtyPublishReplyWindow owner;
    ReplyFindBookTouchListener(CourtyPublishReplyWindow owner) {
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            BEvent.gaEvent("publish_page", "findbook", null, null);
        }
        return false;
    }
}
