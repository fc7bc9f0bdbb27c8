/*
 * Posts DescriptionAnimationEndRunnable to the view when the animation ends, so the collapse runs
 * after this callback returns; start and repeat are ignored.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.animation.Animation;

class DescriptionAnimationListener implements Animation.AnimationListener {

    final DescriptionTextView view;

    DescriptionAnimationListener(DescriptionTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.post(new DescriptionAnimationEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
