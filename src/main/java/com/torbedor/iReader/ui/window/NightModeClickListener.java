/*
 * Toggles night mode from the reading menu bar: it reports the new state, flips the bar's flag,
 * then slides the mode button down 170dp; NightModeAnimationListener swaps the icon and brings the
 * button back.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.tools.Util;

class NightModeClickListener implements View.OnClickListener {
    final ReadMenu_Bar bar;

    NightModeClickListener(ReadMenu_Bar readBar) {
        bar = readBar;
    }

    @Override
    public void onClick(View v) {

        if (bar.nightModeButton != null) {

            // The listener is passed the inverted value before nightCheck flips, so both end up
            // agreeing on the new mode.
            bar.brightListener.onSwitchNight(!bar.nightCheck);

            bar.nightCheck = !bar.nightCheck;

            Animation anim = new TranslateAnimation(0, 0, 0,
                    Util.dipToPixel(bar.getContext(), 170));
            anim.setInterpolator(new AnticipateOvershootInterpolator(2f));
            // Fill-after holds the button at its lowered position until the return animation
            // replaces this one.
            anim.setFillAfter(true);
            anim.setAnimationListener(new NightModeAnimationListener(this));
            anim.setDuration(500);
            bar.nightModeButton.startAnimation(anim);
        }
    }
}
