/*
 * Finishes the cartoon night-mode toggle when the button's slide-down ends. It sets the icon and
 * accessibility description from the flipped nightMode, then slides the button back up with an
 * overshoot over 500 ms. Because the flag was already flipped on click, the icon always matches
 * the mode that the next click would switch to.
 */
package com.torbedor.iReader.ui.window;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

class CartoonNightAnimationListener implements Animation.AnimationListener {
    final CartoonNightClickListener clickListener;

    CartoonNightAnimationListener(CartoonNightClickListener click) {
        clickListener = click;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // nightMode is true right after night mode was switched on, so the button now offers the
        // day icon and the daylight description.
        if (clickListener.read.nightMode) {
            clickListener.read.modeButton
                    .setImageResource(R.drawable.menu_day_icon);
            Util.setContentDesc(clickListener.read.modeButton,
                    "daylight_mode_button");
        } else {
            clickListener.read.modeButton
                    .setImageResource(R.drawable.menu_night_icon);
            Util.setContentDesc(clickListener.read.modeButton,
                    "night_mode_button");
        }

        // The start offset of 170dp matches where the fill-after slide-down left the button, so it
        // rises from there without a visible jump.
        Animation anim = new TranslateAnimation(0, 0,
                Util.dipToPixel(clickListener.read.getContext(), 170), 0);
        anim.setInterpolator(new OvershootInterpolator(2f));
        anim.setDuration(500);
        clickListener.read.modeButton.startAnimation(anim);
    }
}
