/*
 * Toggles night mode from the cartoon reading window: it reports the new state, flips nightMode,
 * then slides the mode button down 170dp; CartoonNightAnimationListener swaps the icon and brings
 * the button back.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.tools.Util;

class CartoonNightClickListener implements View.OnClickListener {
    final WindowCartoonRead read;

    CartoonNightClickListener(WindowCartoonRead windowRead) {
        read = windowRead;
    }

    @Override
    public void onClick(View v) {

        if (read.modeButton != null) {
            // The listener is passed the inverted value before nightMode flips, so both end up
            // agreeing on the new mode.
            read.brightListener
                    .onSwitchNight(!read.nightMode);

            read.nightMode = !read.nightMode;

            Animation anim = new TranslateAnimation(0, 0, 0,
                    Util.dipToPixel(read.getContext(), 170));
            anim.setInterpolator(new AnticipateOvershootInterpolator(2f));
            // Fill-after holds the button at its lowered position until the return animation
            // replaces this one.
            anim.setFillAfter(true);
            anim.setAnimationListener(new CartoonNightAnimationListener(
                    this));
            anim.setDuration(500);
            read.modeButton.startAnimation(anim);
        }
    }
}
