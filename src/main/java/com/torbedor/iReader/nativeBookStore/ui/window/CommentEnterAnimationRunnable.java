/*
 * Opening animation for the comment panel: makes the hidden root visible, then fades in the top
 * area and slides the bottom panel up from one display height below, each over 250 ms.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.app.DeviceInfor;

class CommentEnterAnimationRunnable implements Runnable {

    final BookDetailCommentOnWindow window;

    CommentEnterAnimationRunnable(BookDetailCommentOnWindow w) {
        window = w;
    }

    @Override
    public void run() {
        // The root is shown here rather than in onEnterAnimation, so the panel first appears
        // already animating.
        window.rootView.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(250);
        window.topContainer.startAnimation(alphaAnim);

        TranslateAnimation translateAnim = new TranslateAnimation(0, 0, DeviceInfor.DisplayHeight(), 0);
        translateAnim.setDuration(250);
        window.bottomContainer.startAnimation(translateAnim);
    }
}
