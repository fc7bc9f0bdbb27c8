package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewPosition;

/** The progress bar of the progress window: the page text follows it, and a release jumps there. */
class ProgressSeekListener implements ListenerViewPosition {
    final WindowReadProgress window;

    ProgressSeekListener(WindowReadProgress window) {
        this.window = window;
    }

    @Override
    public void onPositionDown(View v, int value, int max) {
        window.updatePageText(value, max);
    }

    @Override
    public void onPositionUp(View v, int value, int max) {
        window.updatePageText(value, max);
        if (window.listenerChangeSeek != null) {
            window.listenerChangeSeek.onSeek(v, value);
        }
    }
}
