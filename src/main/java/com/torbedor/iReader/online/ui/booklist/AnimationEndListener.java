/*
 * Listener of a channel cover's fade; the fade keeps its end state itself, so nothing is left to
 * do when it ends.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final Animation animation;

    AnimationEndListener(Animation animation) {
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
