/*
 * Waits for the end of the popup's hide animation, then posts the detaching task to the root view,
 * so removal runs as a separate queued step.
 */
package fee;

import android.view.animation.Animation;

class FeeWindowAnimListener implements Animation.AnimationListener {
	final FeeWindow popup;

	FeeWindowAnimListener(FeeWindow window) {
		popup = window;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		popup.rootView.post(new RemoveWindowTask2(this));
		return;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		// do nothing
	}

	@Override
	public void onAnimationStart(Animation anim) {
		// do nothing
	}
}
