/*
 * Forwards every touch on the attached view to the LocalListView's gestureDetector and returns its
 * result, so the event counts as consumed only when the detector handles it.
 */
package com.torbedor.iReader.local.ui;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final LocalListView listView;

    ListTouchListener(LocalListView view) {
        listView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }

}
