/*
 * Resets the owning OpenBookView after its animation: it clears the animating flag, drops the
 * unrecycled book bitmap and the animation target, and hides the view with GONE so it takes no
 * layout space.
 */
package com.torbedor.iReader.ui.extension.view;

import android.view.View;

class OpenBookCleanupTask implements Runnable {
	final OpenBookView owner;

	OpenBookCleanupTask(OpenBookView obv) {
		owner = obv;
	}

	@Override
	public void run() {
		owner.isAnimating = false;

		if (owner.bookBitmap != null) {
			if (!owner.bookBitmap.isRecycled()) {
				owner.bookBitmap = null;
			}
		}

		owner.animationTarget = null;
		owner.setVisibility(View.GONE);
	}
}
