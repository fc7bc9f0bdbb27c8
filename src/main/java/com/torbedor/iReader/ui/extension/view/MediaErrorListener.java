/*
 * Handles player errors for the owning MediaView: it logs the what and extra codes under the
 * view's tag, hides the controller, and offers the error to the view's own error listener.
 */
package com.torbedor.iReader.ui.extension.view;

import android.media.MediaPlayer;
import android.util.Log;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	final MediaView owner;

	MediaErrorListener(MediaView mv) {
		owner = mv;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(owner.tag, "Error: " + what + "," + extra);

		/**
		 * Hide the media controls
		 */
		if (owner.mediaController != null) {
			owner.mediaController.hide();
		}

		if (owner.onErrorListener != null) {
			if (owner.onErrorListener.onError(owner.mediaPlayer, what, extra)) {
				return true;
			}
		}
		// True is returned whether or not a client listener exists or handles the error; for
		// MediaPlayer a true result marks the error as handled, so the completion callback is not
		// invoked afterwards.
		return true;
	}
}
