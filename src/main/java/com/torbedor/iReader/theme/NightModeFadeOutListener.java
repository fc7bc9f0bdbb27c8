/*
 * Watches the mask's fade-out, and when it ends, posts a NightModeRemoveRunnable to the
 * application handler, which decides whether to detach the target view.
 */
package com.torbedor.iReader.theme;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

final class NightModeFadeOutListener implements Animation.AnimationListener {
    final ViewGroup parentGroup;
    final View targetView;

    NightModeFadeOutListener(ViewGroup parentGroup, View targetView) {
        this.parentGroup = parentGroup;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the removal in a later handler message instead of inside the animation
        // callback.
        IreaderApplication.getInstance().getHandler().post(new NightModeRemoveRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
