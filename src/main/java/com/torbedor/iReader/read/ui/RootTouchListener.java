/*
 * Feeds every touch on the root view to the layout's gesture detector and reports the event as
 * consumed whenever the detector handled it.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

class RootTouchListener implements View.OnTouchListener {

	final ReadClassRootFrameLayout layout;

	RootTouchListener(ReadClassRootFrameLayout layout) {
		this.layout = layout;
	}

	public boolean onTouch(View view, MotionEvent motion) {
		return layout.gestureDetector.onTouchEvent(motion);
	}
}
