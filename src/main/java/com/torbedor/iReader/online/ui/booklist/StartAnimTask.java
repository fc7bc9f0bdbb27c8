/*
 * Runnable that plays the carrier's hide animation on the create button and makes it visible,
 * attaching an AnimEndListener that holds this task so the animation's end can reach the same
 * carrier.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

/**
 * 开始动画的任务
 * 
 */
class StartAnimTask implements Runnable {

	final SuggestCarrier carrier;
	
	StartAnimTask(SuggestCarrier carrier) {
		this.carrier = carrier;
	}
	
	@Override
	public void run() {
		// Both buttons must exist; if either is missing, nothing is animated and no listener is
		// attached.
		if (carrier.seekButton == null || carrier.createButton == null) {
			return;
		}
		carrier.createButton.startAnimation(carrier.hideSeekAnimation);
		carrier.hideSeekAnimation.setAnimationListener(new AnimEndListener(this));
		carrier.createButton.setVisibility(View.VISIBLE);
	}
}
