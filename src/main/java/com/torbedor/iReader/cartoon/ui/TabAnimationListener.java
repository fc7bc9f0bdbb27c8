package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the sort button once it has slid out, when the bookmark tab is chosen.
 */
class TabAnimationListener implements Animation.AnimationListener {
	private final View sortButton;

	TabAnimationListener(CartoonWindowChapList chapList) {
		sortButton = chapList.sortButton;
	}

	TabAnimationListener(ActivityCartoonChapters chapters) {
		sortButton = chapters.sortButton;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		sortButton.clearAnimation();
		sortButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
