/*
 * When an animation ends, clears it from the view and reacts to AnimationState.state. State 3
 * reports onRestored, and state 1 marks the view changed and reports onChanged. State 2, if zoom
 * is enabled, records the zoomed size and reports a change.
 */
package com.torbedor.iReader.uploadicon;

import android.view.animation.Animation;

/**
 * 动画结束回调
 */
class FixAnimationListener implements Animation.AnimationListener {

	final UploadIconImageView.AnimationState owner;

	FixAnimationListener(UploadIconImageView.AnimationState owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.outer.clearAnimation();

		if (owner.state == 3) {
			if (owner.outer.mListener != null) {
				owner.outer.mListener.onRestored();
			}
		} else if (owner.state == 1) {
			if (owner.outer.mListener != null) {
				owner.outer.mChanged = true;
				owner.outer.mListener.onChanged();
			}
		} else if (owner.state == 2) {
			if (owner.outer.mZoomEnabled) {
				owner.outer.mZoomed = true;
				int w = owner.outer.getImageWidth();
				int h = owner.outer.getImageHeight();
				// The zoomed size is the image size times mZoomScale, truncated, e.g. 400 by 300
				// at 1.5 gives 600 by 450.
				owner.outer.mZoomedWidth = (int) (w * owner.outer.mZoomScale);
				owner.outer.mZoomedHeight = (int) (h * owner.outer.mZoomScale);

				owner.outer.setIsFirstFix(false);
				if (owner.outer.mListener != null) {
					owner.outer.mChanged = true;
					owner.outer.mListener.onChanged();
				}
			}
		}
	}
}
