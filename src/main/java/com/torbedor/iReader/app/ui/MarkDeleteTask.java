package com.torbedor.iReader.app.ui;

import android.view.animation.Animation;

/**
 * Ends a cover's fade-in: once the animation has run, the cover counts as settled again, so that
 * a new image is shown at once instead of fading.
 */
class MarkDeleteTask implements Animation.AnimationListener {
    final CoverDrawable cover;

    MarkDeleteTask(CoverDrawable cover) {
        this.cover = cover;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cover.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
