package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the video when the headset is unplugged.
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
    final HeadsetPlugListener listener;

    HeadsetPlugReceiver(HeadsetPlugListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoReader reader = listener.reader;
        if (intent.getIntExtra("state", 1) == 0 && reader.player != null && reader.player.isPlaying()) {
            reader.headsetDetached = true;
            reader.player.pause();
        }
    }
}
