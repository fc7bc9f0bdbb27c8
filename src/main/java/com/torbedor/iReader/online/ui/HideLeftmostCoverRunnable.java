/*
 * Hides the container's first child, but only while it is still shown and the last child has
 * scrolled back to x offset zero.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class HideLeftmostCoverRunnable implements Runnable {
	final OnlineCoverViewContainer container;

	HideLeftmostCoverRunnable(
			OnlineCoverViewContainer container) {
		this.container = container;
	}

	@Override
	public void run() {
		if (container.getChildAt(
				container.getChildCount() - 1).getScrollX() == 0
				&& container.getChildAt(0).isShown()) {
			container.getChildAt(0).setVisibility(View.INVISIBLE);
		}
	}
}
