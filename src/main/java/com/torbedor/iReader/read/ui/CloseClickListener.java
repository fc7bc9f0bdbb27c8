/*
 * Close button handler that stops playback and removes the player view through the owning
 * listener's controller.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AudioPreparedListener owner;

    CloseClickListener(final AudioPreparedListener audioPreparedListener) {
        this.owner = audioPreparedListener;
    }

    @Override
    public void onClick(View v) {
    	this.owner.controller.stop();

    }
}
