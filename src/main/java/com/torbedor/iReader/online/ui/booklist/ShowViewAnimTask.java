/*
 * Runnable that, when the shared SuggestCarrier has a seek button, starts the carrier's show
 * animation on it and makes it visible.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

/**
 * 开始展现动画的任务
 * 
 */
class ShowViewAnimTask implements Runnable {

	final SuggestCarrier carrier;
	
	ShowViewAnimTask(SuggestCarrier carrier) {
		this.carrier = carrier;
	}
	
	@Override
	public void run() {
		if (carrier.seekButton != null) {
			carrier.seekButton.startAnimation(carrier.showCreateAnimation);
			carrier.seekButton.setVisibility(View.VISIBLE);
		}
	}
}
