/*
 * Touch listener for the end-of-book view: it passes every event to the view's gesture detector
 * and always returns true, so every touch is consumed.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

class ReadMoreTouchListener implements View.OnTouchListener{
	final ReadMoreBookView moreBookView;
	ReadMoreTouchListener(ReadMoreBookView main) {
		moreBookView = main;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		moreBookView.gestureDetector.onTouchEvent(event);
		return true;
	}
}
