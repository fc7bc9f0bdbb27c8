/*
 * When a fade-in animation ends, forces the view to full opacity and sets the adapter's
 * mSkipAnimation flag to true.
 */
package app.bookdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final HomeStoreAdapter adapter;
    final View view;

    FadeInAnimatorListener(HomeStoreAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setAlpha(1f);
        adapter.mSkipAnimation = true;
    }
}
