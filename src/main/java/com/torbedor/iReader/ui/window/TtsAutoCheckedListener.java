/*
 * Copies the check box state into the owner's netTipPending flag, which TtsNetTipCompoundListener
 * reads to decide whether to turn off the tts_net_tip preference.
 */
package com.torbedor.iReader.ui.window;

import android.widget.CompoundButton;

class TtsAutoCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /* 所属外部类对象 */
    final WindowReadTTS owner;

    TtsAutoCheckedListener(WindowReadTTS owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        owner.netTipPending = isChecked;

    }

}
