/*
 * Runnable that fades the reply window's content view out over 250 ms; it never changes the panel's
 * visibility itself.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.animation.AlphaAnimation;

class HideReplyAnimationRunnable
  implements Runnable
{
  final CourtyPublishReplyWindow window;

  HideReplyAnimationRunnable(CourtyPublishReplyWindow window)
  {
    this.window = window;
  }

  public void run()
  {
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    animation.setDuration(250L);
    // The window's mAnimationListener gets the animation callbacks, so any work after the fade
    // ends is left to it.
    animation.setAnimationListener(this.window.mAnimationListener);
    this.window.contentView.startAnimation(animation);
  }
}
