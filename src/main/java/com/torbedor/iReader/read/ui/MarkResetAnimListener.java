package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.general.AnimationHelper;

/**
 * Runs once the bookmark pull was reset; translationY is where the page was released, positive
 * for a downward pull.
 */
class MarkResetAnimListener implements AnimationHelper.OnAnimationEndListener {
    final ReadBackPanel panel;
    final float translationY;

    MarkResetAnimListener(ReadBackPanel panel, float translationY) {
        this.panel = panel;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationEnd() {
        panel.activity.mHandler.post(new RateRefreshRunnable(this));
    }
}
