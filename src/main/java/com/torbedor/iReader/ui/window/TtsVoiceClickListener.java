/*
 * Handles clicks in the voice list. The exit view calls onExit. A voice view that is not yet
 * selected is handled by its tts_online_tag: an online voice stores the view tag in onlineVoice
 * and shows the network-tip dialog, while a local voice is selected at once.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;

class TtsVoiceClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadTTS owner;

    TtsVoiceClickListener(WindowReadTTS owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.exitView) {
            if (owner.listener != null) {
                owner.listener.onExit();
            }
        } else if (!v.isSelected()) {
            Object voiceType = v.getTag(R.id.tts_online_tag);
            if ("online".equals(voiceType)) {
                owner.onlineVoice = (String) v.getTag();
                owner.showNetTipDialog();
            } else if ("local".equals(voiceType)) {
                String tag = (String) v.getTag();
                owner.selectVoice(tag);
                // Picking the local voice at defaultVoiceIndex turns off the newTtsLabel
                // preference, but only when that index lies within localVoiceIds.
                if (owner.defaultVoiceIndex >= 0 && owner.defaultVoiceIndex < owner.localVoiceIds.length &&
                        owner.localVoiceIds[owner.defaultVoiceIndex].equals(v.getTag())) {
                    SPHelperTemp.getInstance().setBoolean("newTtsLabel", false);
                }
            }
        }
    }
}
