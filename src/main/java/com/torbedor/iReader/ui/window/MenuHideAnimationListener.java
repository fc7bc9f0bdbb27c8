/*
 * Runs when the menu bar's own animation ends: it clears the bar's animating flag, makes the
 * night-mode button visible, and slides the button up into place from 170dp below over 500 ms.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.tools.Util;

class MenuHideAnimationListener implements Animation.AnimationListener {
    final ReadMenu_Bar bar;

    MenuHideAnimationListener(ReadMenu_Bar readBar) {
        bar = readBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared as soon as the bar's animation ends; the button slide that follows does not keep
        // the flag set.
        bar.animating = false;
        bar.nightModeButton.setVisibility(View.VISIBLE);
        Animation anim = new TranslateAnimation(0, 0,
                Util.dipToPixel(bar.getContext(), 170), 0);
        anim.setInterpolator(new OvershootInterpolator(2f));
        anim.setDuration(500);
        bar.nightModeButton.startAnimation(anim);
    }
}
