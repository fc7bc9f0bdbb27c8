/*
 * Plays the fee view's hide animation with the given listener attached, clearing any pending show
 * request. Without a built hide animation it calls onAnimationEnd(null) at once, so the caller
 * still gets its end callback.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.animation.Animation;

class FeeShowAnimStartRunnable implements Runnable {

    final FeeShowAnimView view;
    final Animation.AnimationListener listener;

    FeeShowAnimStartRunnable(FeeShowAnimView view, Animation.AnimationListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.started = false;
        if (view.hideAnimation == null) {
            listener.onAnimationEnd(null);
            return;
        } else {
            view.hideAnimation.setAnimationListener(listener);
            view.startAnimation(view.hideAnimation);
            return;
        }
    }
}
