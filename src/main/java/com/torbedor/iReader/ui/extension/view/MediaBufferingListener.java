/*
 * Stores the player's latest buffering percentage, 0 to 100, in the owning MediaView's
 * bufferPercentage field.
 */
package com.torbedor.iReader.ui.extension.view;

import android.media.MediaPlayer;

class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final MediaView owner;

	MediaBufferingListener(MediaView mv) {
		owner = mv;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		owner.bufferPercentage = percent;
	}
}
