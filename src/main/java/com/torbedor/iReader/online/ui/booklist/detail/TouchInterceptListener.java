/*
 * On press, it asks the parent not to intercept touches, so the edit field keeps the gesture; on
 * release, it allows interception again. Returning false leaves normal touch handling to the view.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptListener implements View.OnTouchListener {

  final BookListDetailAdapter adapter;

  TouchInterceptListener(BookListDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        view.getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_UP:
        view.getParent().requestDisallowInterceptTouchEvent(false);
        break;
      default:
        break;
    }
    return false;
  }
}
