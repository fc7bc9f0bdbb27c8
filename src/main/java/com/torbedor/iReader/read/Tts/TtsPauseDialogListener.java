/*
 * Handles the pause dialog's answer. A what of 2 is ignored. False with a live player restarts the
 * activity timer and resumes, and any other answer stops TTS.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class TtsPauseDialogListener implements ListenerDialogEvent {

    final TtsController controller;

    TtsPauseDialogListener(TtsController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onEvent(int what, Object msg, Object extra, int which)
    {
        if(what == EVENT_CANCEL){
            return;
        }
        if (!((Boolean) msg).booleanValue() && controller.player != null)
        {
            // The activity time is refreshed before resuming.
            controller.lastActiveTime = System.currentTimeMillis();
            controller.player.resume();
        } else
        {
            controller.stopTts(BID.MenuBid.dlg, true);
        }
    }
}
