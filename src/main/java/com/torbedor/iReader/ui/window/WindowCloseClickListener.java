/*
 * Plays the close animation of the window it was built with whenever the view it listens to is
 * clicked.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class WindowCloseClickListener implements View.OnClickListener
{
  final AbsGestureWindow window;

  WindowCloseClickListener(AbsGestureWindow window)
  {
    this.window = window;
  }

  @Override
  public void onClick(View view)
  {
    window.onCloseAnimation();
  }
}
