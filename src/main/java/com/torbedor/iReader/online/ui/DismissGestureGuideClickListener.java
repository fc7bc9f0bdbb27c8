/*
 * Click handler that closes the gesture-back guide window, reaching it through the runnable that
 * built it and then through that runnable's controller.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class DismissGestureGuideClickListener implements View.OnClickListener {
	final GestureBackGuideRunnable gestureGuide;

	DismissGestureGuideClickListener(GestureBackGuideRunnable controller) {
		this.gestureGuide = controller;
	}

	@Override
	public void onClick(View v) {
		gestureGuide.controller.gestureGuide.dismiss();
	}
}
