/*
 * Runs when the cartoon window's own animation ends: it clears animationStarted, makes the mode
 * button visible, and slides the button up into place from 170dp below over 500 ms.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.tools.Util;

class CartoonHideAnimationListener implements Animation.AnimationListener {
    final WindowCartoonRead read;

    CartoonHideAnimationListener(WindowCartoonRead windowRead) {
        read = windowRead;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared as soon as the window's animation ends; the button slide that follows does not
        // keep the flag set.
        read.animationStarted = false;
        read.modeButton.setVisibility(View.VISIBLE);
        Animation anim = new TranslateAnimation(0, 0,
                Util.dipToPixel(read.getContext(), 170), 0);
        anim.setInterpolator(new OvershootInterpolator(2f));
        anim.setDuration(500);
        read.modeButton.startAnimation(anim);
    }
}
