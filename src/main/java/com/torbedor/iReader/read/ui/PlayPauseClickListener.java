/*
 * Play button handler that toggles according to the player's current state; pause2 and resume also
 * swap the button icon.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.app.MediaPlayerManager;

class PlayPauseClickListener implements View.OnClickListener {
    final AudioPreparedListener owner;

    PlayPauseClickListener(final AudioPreparedListener audioPreparedListener) {
        this.owner = audioPreparedListener;
    }

    @Override
    public void onClick(View v) {
        if (MediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            this.owner.controller.pause2();
        } else {
            this.owner.controller.resume();
        }
    }
}
