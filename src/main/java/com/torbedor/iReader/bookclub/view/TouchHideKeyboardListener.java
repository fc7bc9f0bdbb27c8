/*
 * Hides the soft keyboard of the reply window's input field whenever a touch starts on the view
 * this is attached to, without consuming the touch.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TouchHideKeyboardListener implements View.OnTouchListener
{
  final CourtyPublishReplyWindow window;

  TouchHideKeyboardListener(CourtyPublishReplyWindow window)
  {
    this.window = window;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // Only on ACTION_DOWN, so the keyboard is hidden once per gesture and not on every move
    // event.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      ((InputMethodManager)this.window.contentEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.window.contentEdit.getWindowToken(), 0);
    // Returning false lets the touched view go on handling the event normally.
    return false;
  }
}
