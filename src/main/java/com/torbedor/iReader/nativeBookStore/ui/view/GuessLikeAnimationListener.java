/*
 * Posts GuessLikeAnimationEndRunnable to the view when the animation ends, so the index shift runs
 * after this callback returns; start and repeat are ignored.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.animation.Animation;

class GuessLikeAnimationListener implements Animation.AnimationListener {

    final GuessLikeView view;

    GuessLikeAnimationListener(GuessLikeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.post(new GuessLikeAnimationEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
