/*
 * Ties the owning MediaView's player to the life of its drawing surface. Creation stores the
 * holder and opens the video. A size change runs any seek or start that MediaPreparedListener
 * deferred, once the surface matches the video size. Destruction hides the controller, then resets
 * and releases the player.
 */
package com.torbedor.iReader.ui.extension.view;

import android.view.SurfaceHolder;

class MediaSurfaceCallback implements SurfaceHolder.Callback {
	final MediaView owner;

	MediaSurfaceCallback(MediaView mv) {
		owner = mv;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		owner.surfaceWidth = w;
		owner.surfaceHeight = h;
		// All four conditions must hold; for example, a 640x360 video waits until the surface
		// reports 640x360, so playback does not begin here on a mismatched surface.
		if (owner.mediaPlayer != null && owner.isPrepared
				&& owner.videoWidth == w && owner.videoHeight == h) {
			if (owner.seekWhenPrepared != 0) {
				owner.mediaPlayer.seekTo(owner.seekWhenPrepared);
				owner.seekWhenPrepared = 0;
			}
			if (owner.startWhenPrepared) {
				owner.start();
			}
			if (owner.mediaController != null) {
				owner.mediaController.show();

			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before openVideo is called, so the view already has the surface
		// when it opens the video.
		owner.surfaceHolder = holder;
		owner.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		owner.surfaceHolder = null;
		if (owner.mediaController != null) {
			owner.mediaController.hide();
		}

		// After release the field is set to null, so later callbacks such as surfaceChanged skip
		// the player through their null checks.
		if (owner.mediaPlayer != null) {
			owner.mediaPlayer.reset();
			owner.mediaPlayer.release();
			owner.mediaPlayer = null;
		}
	}
}
