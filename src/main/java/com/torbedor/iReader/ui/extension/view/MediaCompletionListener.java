/*
 * When playback ends, hides the owning MediaView's controller if there is one, then forwards the
 * event to the view's own completion listener, passing the view's player rather than the callback
 * argument.
 */
package com.torbedor.iReader.ui.extension.view;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final MediaView owner;

	MediaCompletionListener(MediaView mv) {
		owner = mv;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Hide the media controls
		if (owner.mediaController != null) {
			owner.mediaController.hide();
		}

		if (owner.onCompletionListener != null) {
			owner.onCompletionListener.onCompletion(owner.mediaPlayer);
		}
	}
}
