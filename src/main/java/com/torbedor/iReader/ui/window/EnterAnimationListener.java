package com.torbedor.iReader.ui.window;

import android.view.animation.Animation;

/** Once the shelf menu has slid in, it may animate again (to close). */
class EnterAnimationListener implements Animation.AnimationListener {
    final BookShelfWindowMenu menu;

    EnterAnimationListener(BookShelfWindowMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.animationStarted = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
