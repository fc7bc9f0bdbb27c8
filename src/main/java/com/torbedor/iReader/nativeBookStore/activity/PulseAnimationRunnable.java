package com.torbedor.iReader.nativeBookStore.activity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Pulses the sign view between 1.0x and 1.07x around its own center. Each
 * direction takes 1400 ms, reversing with no end.
 */
class PulseAnimationRunnable implements Runnable {
    final ActivitySign activity;

    PulseAnimationRunnable(ActivitySign activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.07F, 1.0F,
                1.07F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(1400L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        this.activity.signView.startAnimation(animation);
    }
}
