/*
 * Animates a progress strip by scrolling the owner's scroll view left one step at a time and
 * reposting owner.scrollTask through the owner's handler. The step grows with the current scroll
 * offset relative to the screen width. Once the next position would pass a limit set by
 * owner.progress, the strip jumps back to its measured width and waits resetDelay before scrolling
 * again.
 */
package com.torbedor.iReader.ui.extension.view;

class ProgressBarScrollTask implements Runnable {
	final ProgressBarOnline owner;

	ProgressBarScrollTask(ProgressBarOnline view) {
		owner = view;
	}

	@Override
	public void run() {
		//滚动条不停的滚动
		int delay = ProgressBarOnline.scrollDelay;
		// This is integer math: with widthPixels 1080 and scrollX 0 the step equals scrollStep,
		// and with scrollX -540 it is half of scrollStep; minScrollStep sets the lowest step.
		int tempD = (owner.displayMetrics.widthPixels + owner.scrollView.getScrollX()) * ProgressBarOnline.scrollStep
				/ owner.displayMetrics.widthPixels;
		int step = tempD > ProgressBarOnline.minScrollStep ? tempD : ProgressBarOnline.minScrollStep;
		int allLeft = owner.scrollView.getScrollX() - step;

		// The limit is negative: with width 1000 and progress 50 it is -1000*45/100 = -450, so
		// scrolling continues while the next position stays above -450.
		int limitW = -owner.displayMetrics.widthPixels * (owner.progress - 5) / 100;
		if (allLeft > limitW) {
			owner.scrollView.scrollBy(-step, 0);
		} else {//全都执行完之后，滚动条缩回起点，再重复滚动
			owner.scrollView.scrollTo(owner.scrollView.getMeasuredWidth(), 0);
			delay = ProgressBarOnline.resetDelay;
		}
		owner.postInvalidate();
		owner.handler.postDelayed(owner.scrollTask, delay);
	}
}
