/*
 * Click handler that closes the home guide popup by following the runnable that built it back to
 * the controller's window.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class DismissHomeGuideClickListener implements View.OnClickListener {
	final HomeGuideRunnable homeGuide;

	DismissHomeGuideClickListener(HomeGuideRunnable homeGuide) {
		this.homeGuide = homeGuide;
	}

	@Override
	public void onClick(View v) {
		homeGuide.controller.homeGuideWindow.dismiss();
	}
}
