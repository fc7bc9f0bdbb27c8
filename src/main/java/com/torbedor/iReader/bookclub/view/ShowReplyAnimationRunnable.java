/*
 * Runnable that shows the reply window's content view and fades it in from fully transparent to
 * opaque over 250 ms.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ShowReplyAnimationRunnable
  implements Runnable
{
  final CourtyPublishReplyWindow window;

  ShowReplyAnimationRunnable(CourtyPublishReplyWindow window)
  {
    this.window = window;
  }

  public void run()
  {
    // VISIBLE must be set before the fade starts, or the animation would run on a hidden view.
    this.window.contentView.setVisibility(View.VISIBLE);
    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
    animation.setDuration(250L);
    this.window.contentView.startAnimation(animation);
  }
}
