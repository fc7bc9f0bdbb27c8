/*
 * Scrolls the class list to its end so a newly appended add row is visible; it is posted so it
 * runs after that row has been added.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.view.View;
import android.widget.ScrollView;

class ScrollToBottomRunnable
  implements Runnable
{
  final ClassAddClickListener addListener;

  ScrollToBottomRunnable(ClassAddClickListener listener)
  {
    this.addListener = listener;
  }

  public void run()
  {
    // classBody's parent must be a ScrollView, or this cast throws.
    ScrollView scrollView = (ScrollView)this.addListener.layout.classBody.getParent();
    scrollView.fullScroll(View.FOCUS_DOWN);
    scrollView.postInvalidate();
  }
}
