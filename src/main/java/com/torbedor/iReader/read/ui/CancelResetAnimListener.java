package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.general.AnimationHelper;

/**
 * Runs once the cancelled pull was reset: redraw the page, then hide the second bookmark icon.
 */
class CancelResetAnimListener implements AnimationHelper.OnAnimationEndListener {
    final ReadBackPanel panel;

    CancelResetAnimListener(ReadBackPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd() {
        panel.activity.mHandler.post(new ReleaseRefreshRunnable(this));
    }
}
