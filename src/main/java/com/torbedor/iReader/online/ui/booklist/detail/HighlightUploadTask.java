/*
 * Listens to the introduction panel's exit animation and hides the panel once it has played.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.animation.Animation;

class HighlightUploadTask implements Animation.AnimationListener {
    final ActivityDetail detail;

    HighlightUploadTask(ActivityDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detail.mHandler.post(new HideViewTask(this));
    }
}
