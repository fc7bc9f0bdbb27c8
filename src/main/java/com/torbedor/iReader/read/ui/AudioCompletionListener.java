/*
 * Stops playback through the controller when the media player finishes, which removes the player
 * view and releases the audio resources.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayController controller;

    AudioCompletionListener(final AudioPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.stop();
    }
}
