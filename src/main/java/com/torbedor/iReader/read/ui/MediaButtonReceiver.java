/*
 * Turns system media-button key releases, and the audio-becoming-noisy event, into the app's own
 * broadcasts, sent through the application context. Play/pause and headset hook map to play, next
 * to next media, previous to previous media, and noisy to unplugged. Every intent received is then
 * aborted.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.torbedor.iReader.app.IreaderApplication;

import logging.ErrorLogger;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                int keycode = keyEvent.getKeyCode();
                // Only ACTION_UP produces a broadcast, so one press and release sends one intent
                // rather than two; other key codes are ignored.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {

                    switch (keycode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            IreaderApplication.getInstance().sendBroadcast(new Intent("com.torbedor.iReader.mediabutton.playmedia"));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            IreaderApplication.getInstance().sendBroadcast(new Intent("com.torbedor.iReader.mediabutton.nextmedia"));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            IreaderApplication.getInstance().sendBroadcast(new Intent("com.torbedor.iReader.mediabutton.prevmedia"));
                            break;
                    }
                }
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            IreaderApplication.getInstance().sendBroadcast(new Intent("com.torbedor.iReader.mediabutton.unpluged"));
        }

        // For an ordered broadcast, aborting stops receivers with lower priority from getting it.
        // Any throwable is logged, so onReceive still returns normally.
        try {
            abortBroadcast();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
