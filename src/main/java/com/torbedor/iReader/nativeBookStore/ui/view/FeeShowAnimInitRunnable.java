/*
 * Builds the fee view's show and hide animations, each a 150 ms set of a scale between 0.9 and 1.0
 * pivoting on the view's current center plus a matching fade. Each is built only while its field
 * is null, so a second run keeps existing ones. A show requested earlier through the started flag
 * is played as soon as the show animation exists.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

class FeeShowAnimInitRunnable implements Runnable {

    final FeeShowAnimView view;

    FeeShowAnimInitRunnable(FeeShowAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.showAnimation == null) {
            view.showAnimation = new AnimationSet(true);
            view.showAnimation.setDuration(150L);
            // The pivot uses the width and height at run time; a zero size would pivot on the
            // top-left corner.
            ScaleAnimation showScale = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F, view.getWidth() / 2, view.getHeight() / 2);
            AlphaAnimation showAlpha = new AlphaAnimation(0.0F, 1.0F);
            view.showAnimation.addAnimation(showScale);
            view.showAnimation.addAnimation(showAlpha);
            // Plays the show animation that was requested before the view was measured
            if (view.started) {
                view.started = false;
                view.setVisibility(View.VISIBLE);
                view.startAnimation(view.showAnimation);
            }
        }


        if (view.hideAnimation == null) {
            view.hideAnimation = new AnimationSet(true);
            view.hideAnimation.setDuration(150L);
            ScaleAnimation hideScale = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, view.getWidth() / 2, view.getHeight() / 2);
            AlphaAnimation hideAlpha = new AlphaAnimation(1.0F, 0.0F);
            view.hideAnimation.addAnimation(hideScale);
            view.hideAnimation.addAnimation(hideAlpha);
        }
    }
}
