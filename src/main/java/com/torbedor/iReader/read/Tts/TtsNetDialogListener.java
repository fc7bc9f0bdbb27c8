/*
 * Handles the answer to the dialog TtsActionReceiver shows when online reading is paused by a
 * network change. A true answer tells the listener, switches the controller to local mode with the
 * configured local voice, logs the switch and notifies that reading stopped. False resumes the
 * player that the receiver paused. A null answer does nothing, so playback stays paused.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

class TtsNetDialogListener implements ListenerDialogEvent {

    final TtsActionReceiver receiver;

    /**
     * Read configuration captured when the dialog was shown; only its local voice is used here.
     */
    final Config_Read config;

    TtsNetDialogListener(TtsActionReceiver receiver, Config_Read config)
    {
        super();
        this.receiver = receiver;
        this.config = config;
    }

    @Override
    public void onEvent(int what, Object msg, Object extra, int which)
    {
        if (msg != null)
        {
            if (((Boolean) msg) == true)
            {
                if (receiver.controller.listener != null) receiver.controller.listener.onTtsModeChanged(0);
                receiver.controller.setTtsMode(TtsConstants.MODE_LOCAL);
                receiver.controller.setVoice(config.mTTSVoiceL);
                HashMap<String, String> map0 = new HashMap<String, String>();
                HashMap<String, String> map1 = new HashMap<String, String>();
                map0.put("set", String.valueOf(1));
                map1.put("tg", config.mTTSVoiceL);
                BEvent.event("bkmu130201", map0);
                BEvent.event("bkmu13020101", map1);
                receiver.controller.notifyStopped();
            } else
            {
                if (receiver.controller.player != null) receiver.controller.player.resume();
            }
        }
    }
}
