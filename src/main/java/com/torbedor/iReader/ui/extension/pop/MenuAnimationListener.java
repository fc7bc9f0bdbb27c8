/*
 * Reacts only to an animation's end. It posts an EnableGestureRunnable to the application handler,
 * so the ZYMenuPopWindow finish step and the gesture re-enable run later on that handler rather
 * than inside the animation callback.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

class MenuAnimationListener implements Animation.AnimationListener {
    final ZYMenuPopWindow window;

    MenuAnimationListener(ZYMenuPopWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passes this listener, not the window; the runnable reaches the window through its window
        // field.
        IreaderApplication.getInstance().getHandler().post(new EnableGestureRunnable(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
