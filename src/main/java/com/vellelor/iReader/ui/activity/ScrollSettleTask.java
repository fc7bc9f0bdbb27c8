package com.vellelor.iReader.ui.activity;

/**
 * Polls every DELAY_STEP_MS and stops once getScrollY is unchanged between two polls. It then
 * resets the baseline to 0.
 */
final class ScrollSettleTask implements Runnable {
	final GuideScrollView scrollView;

	ScrollSettleTask(GuideScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		this.scrollView.scrollIdle = true;
		if (this.scrollView.lastPolledScrollY == this.scrollView.getScrollY()) {
			this.scrollView.lastPolledScrollY = 0;
			this.scrollView.handler.removeCallbacks(this.scrollView.settleCheck);
		} else {
			this.scrollView.lastPolledScrollY = this.scrollView.getScrollY();
			this.scrollView.refresh();
			this.scrollView.handler.postDelayed(this.scrollView.settleCheck, GuideConstants.DELAY_STEP_MS);
		}
	}
}
