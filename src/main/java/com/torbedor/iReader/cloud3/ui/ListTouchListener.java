/*
 * Forwards every touch on the view to the list view's labelGestureDetector and returns true, so
 * the view's own touch handling never receives the event.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final CloudBookListView listView;

    ListTouchListener(CloudBookListView cloudBookListView) {
        this.listView = cloudBookListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listView.labelGestureDetector.onTouchEvent(event);
        return true;
    }
}
