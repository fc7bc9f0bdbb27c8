/*
 * Posted by CourtyPublishNewWindow.onCloseAnimation after the keyboard is hidden, it fades the
 * content view from opaque to transparent over 250 ms and reports to the owner's
 * mAnimationListener.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutRunnable implements Runnable {
    final CourtyPublishNewWindow owner;
    FadeOutRunnable(CourtyPublishNewWindow owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Animation out = new AlphaAnimation(1, 0);
        out.setDuration(250L);
        out.setAnimationListener(owner.mAnimationListener);
        owner.contentView.startAnimation(out);
    }
}
