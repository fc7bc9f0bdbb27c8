/*
 * When the animation ends, puts a FinishAnimRunnable at the front of the fragment handler's queue,
 * so clearFlyCover runs before other pending messages. Start and repeat events are ignored.
 */
package app.bookdetail2;

import android.view.animation.Animation;

class FinishAnimListener implements Animation.AnimationListener {
    final BookDetailFragment owner;

    FinishAnimListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.handler.postAtFrontOfQueue(new FinishAnimRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
