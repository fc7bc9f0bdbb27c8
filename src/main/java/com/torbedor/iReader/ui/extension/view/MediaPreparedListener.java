/*
 * Finishes setup once the owning MediaView's player is prepared: it marks the view prepared,
 * notifies the client, enables the controller and records the video size. The pending work saved
 * in seekWhenPrepared and startWhenPrepared runs here only when the surface already matches the
 * video size or the media has no video size. Otherwise MediaSurfaceCallback.surfaceChanged runs it
 * once the resized surface reports matching dimensions.
 */
package com.torbedor.iReader.ui.extension.view;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaView owner;

	MediaPreparedListener(MediaView mv) {
		owner = mv;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.isPrepared = true;
		if (owner.onPreparedListener != null) {
			owner.onPreparedListener.onPrepared(owner.mediaPlayer);
		}

		if (owner.mediaController != null) {
			owner.mediaController.setEnabled(true);
		}
		owner.videoWidth = mp.getVideoWidth();
		owner.videoHeight = mp.getVideoHeight();

		// A width or height of 0 means no video size is known, so the else branch applies the
		// pending seek and start at once, without resizing the surface.
		if (owner.videoWidth != 0 && owner.videoHeight != 0) {
			// This asks the surface to match the video; if the surface is not already that size,
			// surfaceChanged fires later and runs the deferred seek and start there.
			owner.getHolder().setFixedSize(owner.videoWidth, owner.videoHeight);
			if (owner.surfaceWidth == owner.videoWidth && owner.surfaceHeight == owner.videoHeight) {
				// A seekWhenPrepared of 0 means no seek is pending; it is cleared after use so the
				// seek is not repeated.
				if (owner.seekWhenPrepared != 0) {
					owner.mediaPlayer.seekTo(owner.seekWhenPrepared);
					owner.seekWhenPrepared = 0;
				}
				if (owner.startWhenPrepared) {
					owner.mediaPlayer.start();
					owner.startWhenPrepared = false;
					if (owner.mediaController != null) {
						owner.mediaController.show();
					}
				} else if (!owner.isPlaying() && (owner.seekWhenPrepared != 0 || owner.getCurrentPosition() > 0)) {
					if (owner.mediaController != null) {
						// Show the media controls when we're paused into
						// a video and make 'em stick.
						owner.mediaController.show(0);

					}
				}
			}
		} else {
			if (owner.seekWhenPrepared != 0) {
				owner.mediaPlayer.seekTo(owner.seekWhenPrepared);
				owner.seekWhenPrepared = 0;
			}
			if (owner.startWhenPrepared) {
				owner.mediaPlayer.start();
				owner.startWhenPrepared = false;
			}
		}
	}
}
