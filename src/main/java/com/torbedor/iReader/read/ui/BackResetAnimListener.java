package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.general.AnimationHelper;

/**
 * Runs once the upward pull was reset: redraw the page, then hide the second bookmark icon.
 */
class BackResetAnimListener implements AnimationHelper.OnAnimationEndListener {
    final ReadBackPanel panel;

    BackResetAnimListener(ReadBackPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd() {
        panel.activity.mHandler.post(new PullRefreshRunnable(this));
    }
}
