package com.torbedor.iReader.local.fileindex;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch on the list to its label gesture detector, so a tap on the pinned label
 * reaches the label listener; the event counts as consumed only when the detector handles it.
 */
class LabelTouchListener implements View.OnTouchListener {

    final FileIndexListView listView;

    LabelTouchListener(FileIndexListView view) {
        listView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return listView.labelGestureDetector.onTouchEvent(event);
    }
}
