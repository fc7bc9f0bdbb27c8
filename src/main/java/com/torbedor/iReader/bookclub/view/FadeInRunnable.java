/*
 * Posted by CourtyPublishNewWindow.onEnterAnimation, it makes the content view visible and then
 * fades it from transparent to opaque over 250 ms.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeInRunnable implements Runnable {
    final CourtyPublishNewWindow owner;
    FadeInRunnable(CourtyPublishNewWindow owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.contentView.setVisibility(View.VISIBLE);
        Animation in = new AlphaAnimation(0, 1);
        in.setDuration(250L);
        owner.contentView.startAnimation(in);
    }
}
