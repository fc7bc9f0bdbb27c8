/*
 * Handles the dialog shown when online mode is configured and the network type is -1. A what of 2,
 * or a true answer, exits TTS. A false answer starts in local mode through startPlayingWithConfig.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class TtsStartDialogListener implements ListenerDialogEvent {

    final TtsStartTask parent;

    final Config_Read config;

    TtsStartDialogListener(TtsStartTask parent, Config_Read config)
    {
        super();
        this.parent = parent;
        this.config = config;
    }

    @Override
    public void onEvent(int what, Object msg, Object extra, int which)
    {
        // Checked before msg is cast, so msg is never read when what is 2.
        if (what == EVENT_CANCEL)
        {
            parent.listener.controller.exitTts(BID.MenuBid.dlg);
            return;
        }
        if (!((Boolean)msg))
        {
            parent.listener.startPlayingWithConfig(config);
        } else
        {
            parent.listener.controller.exitTts(BID.MenuBid.dlg);
        }
    }
}
