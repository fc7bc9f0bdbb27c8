/*
 * Hides the fragment's loading view once an animation ends, posting the change to the fragment's
 * handler instead of doing it inside the animation callback.
 */
package app.bookdetail2;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final BookDetailFragment owner;

    AnimationEndListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.handler.post(new GoneLoadingRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
