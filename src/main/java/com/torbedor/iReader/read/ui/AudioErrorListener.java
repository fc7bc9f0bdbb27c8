/*
 * Stops the controller on any media player error.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayController controller;

    AudioErrorListener(final AudioPlayController controller ) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	controller.stop();
        // False marks the error as unhandled, so the player then also calls its completion
        // listener and stop runs a second time.
        return false;
    }
}
