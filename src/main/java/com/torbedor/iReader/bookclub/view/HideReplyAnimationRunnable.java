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

  HideReplyAnimationRunnable(CourtyPublishReplyWindow paramCourtyPublishReplyWindow)
  {
    this.window = paramCourtyPublishReplyWindow;
  }

  public void run()
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(250L);
    // The window's mAnimationListener gets the animation callbacks, so any work after the fade
    // ends is left to it.
    localAlphaAnimation.setAnimationListener(this.window.mAnimationListener);
    this.window.contentView.startAnimation(localAlphaAnimation);
  }
}
