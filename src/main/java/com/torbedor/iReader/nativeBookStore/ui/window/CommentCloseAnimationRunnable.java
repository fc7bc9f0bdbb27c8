/*
 * Closing animation for the comment panel, run 50 ms after the keyboard is hidden: the top area
 * fades out over 250 ms while the bottom panel slides down by the display height.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.app.DeviceInfor;

class CommentCloseAnimationRunnable implements Runnable {

    final BookDetailCommentOnWindow window;

    CommentCloseAnimationRunnable(BookDetailCommentOnWindow w) {
        window = w;
    }

    @Override
    public void run() {
        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(250);
        window.topContainer.startAnimation(alphaAnim);

        TranslateAnimation translateAnim = new TranslateAnimation(0, 0, 0, DeviceInfor.DisplayHeight());
        translateAnim.setDuration(250);
        // The window's mAnimationListener is attached only to the slide, so its callbacks follow
        // the slide.
        translateAnim.setAnimationListener(window.mAnimationListener);
        window.bottomContainer.startAnimation(translateAnim);
    }
}
