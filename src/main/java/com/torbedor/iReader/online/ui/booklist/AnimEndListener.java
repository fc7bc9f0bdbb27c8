/*
 * When the create panel's exit animation ends, the panel is taken off the screen.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.animation.Animation;

class AnimEndListener implements Animation.AnimationListener {
    final StartAnimTask task;

    AnimEndListener(StartAnimTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        task.carrier.handler.post(new RemoveViewTask(this));
    }
}
