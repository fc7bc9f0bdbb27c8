/*
 * Listener of the channel layout's settle; the settle leaves the list at its end position itself,
 * so nothing is left to do when it ends.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.animation.Animation;

class ScrollEndListener implements Animation.AnimationListener {
    final Animation animation;

    ScrollEndListener(Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
    }
}
