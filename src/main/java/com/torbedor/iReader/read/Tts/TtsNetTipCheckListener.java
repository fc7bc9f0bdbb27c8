/*
 * Copies the net-tip dialog's checkbox state into the playback listener's netTipChecked, where
 * TtsNetTipConfirmListener reads it when a button is pressed.
 */
package com.torbedor.iReader.read.Tts;

import android.widget.CompoundButton;

class TtsNetTipCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final TtsPlaybackListener parent;
    TtsNetTipCheckListener(TtsPlaybackListener parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        parent.netTipChecked = isChecked;
    }
}
