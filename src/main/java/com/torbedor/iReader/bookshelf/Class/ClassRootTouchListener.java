/*
 * Passes every touch on the class root frame to its gesture detector, which handles outside taps,
 * and returns the detector's result as whether the touch was consumed.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.view.MotionEvent;
import android.view.View;

class ClassRootTouchListener
  implements View.OnTouchListener
{
  final ClassRootFrameLayout rootLayout;

  ClassRootTouchListener(ClassRootFrameLayout rootLayout)
  {
    this.rootLayout = rootLayout;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return this.rootLayout.gestureDetector.onTouchEvent(event);
  }
}
