/*
 * Builds the gesture-back guide popup on its first run and shows it centred over the controller's
 * container, unless the controller's listener reports that back is being intercepted. The window
 * is cached on the controller, so later runs reuse it. Showing it also stores a preference key and
 * sets the controller's gestureBackGuideShown flag.
 */
package com.torbedor.iReader.online.ui;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.guide.GuideWindow;

class GestureBackGuideRunnable implements Runnable {

	final OnlineCoverController controller;

	GestureBackGuideRunnable(OnlineCoverController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Only the first run inflates the layout; the click listener set here dismisses this same
		// cached window.
		if (controller.gestureGuide == null) {
			View gestureView = View.inflate(controller.context,
					R.layout.online_gesture_back_guide, null);
			controller.gestureGuide = new GuideWindow(gestureView);
			TextView gTextView = (TextView) gestureView
					.findViewById(R.id.online_gesture_back_guide_text);
			gTextView.setText(Html
					.fromHtml("<font color='#e8554d'>右</font>滑返回上一页"));
			gestureView
					.setOnClickListener(new DismissGestureGuideClickListener(this));
		}
		// A null listener counts as not intercepting, so the guide is shown. Only a listener
		// returning true suppresses it, and in that case neither flag is written.
		if (!(controller.controllerListener != null && controller.controllerListener
				.shouldInterceptBack())) {
			controller.gestureGuide.showAtLocation(
					controller.container, Gravity.CENTER, 0, 0);
			// Stored under the key that loadPreferences reads back into gestureBackGuideShown.
			SPHelperTemp.getInstance().setBoolean("online_gesture_back", true);
			controller.gestureBackGuideShown = true;
		}
	}
}
