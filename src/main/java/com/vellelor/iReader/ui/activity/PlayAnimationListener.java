package com.vellelor.iReader.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a guide image when its grow-in animation starts and hides it once its shrink-out
 * animation ends.
 */
class PlayAnimationListener implements Animation.AnimationListener {
    final GImageView_Ex view;

    PlayAnimationListener(GImageView_Ex view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (view.animState == GuideConstants.MODE_UP) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.animState == GuideConstants.MODE_DOWN) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
