/*
 * Handles the answer from the network-tip dialog. A false result switches the owner to online
 * voice, and a set netTipPending flag turns off the tts_net_tip preference. The dialog is then
 * dismissed if it is still showing.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class TtsNetTipCompoundListener implements Listener_CompoundChange {

    /* 所属外部类对象 */
    final WindowReadTTS owner;

    final ButtonDialog dialog;

    TtsNetTipCompoundListener(WindowReadTTS owner, ButtonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int which, Object object) {

        boolean isOk;

        // The object must be a Boolean. The preference is updated whatever the answer was.
        isOk = (Boolean) object;

        if (!isOk) {

            owner.switchToOnline();

        }

        if (owner.netTipPending) {

            SPHelperTemp.getInstance().setBoolean("tts_net_tip", false);

        }

        if (dialog.isShowing()) {

            dialog.dismiss();

        }

    }

}
