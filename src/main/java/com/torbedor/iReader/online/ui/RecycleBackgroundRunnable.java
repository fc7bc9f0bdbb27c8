/*
 * Finishes removing a view from the cover container. It frees the bitmap background, hands the
 * view to recycleChild, and resets its tag and scroll. It then notifies the state listener, which
 * lets the controller pick its new top cover, and updates the touch flags.
 */
package com.torbedor.iReader.online.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import logging.ErrorLogger;

class RecycleBackgroundRunnable implements Runnable {
	final OnlineCoverViewContainer container;
	final View view;
	RecycleBackgroundRunnable(OnlineCoverViewContainer onlineCoverViewContainer, View view) {
		container = onlineCoverViewContainer;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// Any failure, such as a background that is not a BitmapDrawable, is logged and
			// cleanup continues.
			if (view.getBackground() != null) {
				((BitmapDrawable) view
						.getBackground()).getBitmap()
						.recycle();
			}
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}
		view.setBackgroundDrawable(null);
		container
				.recycleChild(view);
		view.setTag(50331648,
				null);
		view.scrollTo(0, 0);
		if (container.onViewStateChangeListener != null) {
			container.onViewStateChangeListener
					.onViewStateChanged(view);
		}

		// Touch stays enabled only while covers remain; canTouch is set to true in either case.
		if (container.covers == null || container.covers.size() == 0) {
			container.setIsCanTouch(false);
		} else {
			container.setIsCanTouch(true);
		}
		container.canTouch = true;

	}
}
