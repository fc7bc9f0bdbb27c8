/*
 * Animation callback that dismiss hands to feeContainer. When the fade-out ends, it queues
 * RemoveWindowTask on the overlay's UI thread to detach the overlay. Start and repeat are ignored.
 */
package fee;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final BatchFeeWindow window;

    FadeOutListener(BatchFeeWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        window.windowView.post(new RemoveWindowTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
