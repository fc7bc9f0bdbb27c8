/*
 * When the animation ends, posts a LoadingAnimRunnable to the end of the fragment handler's queue.
 * Start and repeat events are ignored.
 */
package app.bookdetail2;

import android.view.animation.Animation;

class LoadingAnimListener implements Animation.AnimationListener {
    final BookDetailFragment owner;

    LoadingAnimListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.handler.post(new LoadingAnimRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
