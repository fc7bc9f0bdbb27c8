/*
 * Handles user moves of the text-to-speech timing slider. The slider value is converted through
 * the owner's toSpeedValue before onTimingChanged, and each forwarded move logs a TTS_timing
 * event; programmatic moves are ignored.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.Slider;

class TtsTimingSliderListener implements Slider.OnPositionChangeListener {

    /* 所属外部类对象 */
    final WindowReadTTS owner;

    TtsTimingSliderListener(WindowReadTTS owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue,
                                  int newValue) {

        if (fromUser && owner.listener != null) {

            owner.listener.onChangeTimeout(owner.toSpeedValue(newValue));

            BEvent.event("TTS_timing");

        }

    }

}
