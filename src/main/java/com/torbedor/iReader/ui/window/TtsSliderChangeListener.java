/*
 * Forwards user moves of the text-to-speech speed slider to the owner's listener as the raw slider
 * value. Programmatic updates, and moves made while no listener is set, are ignored.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.view.Slider;

class TtsSliderChangeListener implements Slider.OnPositionChangeListener {

    /* 所属外部类对象 */
    final WindowReadTTS owner;

    TtsSliderChangeListener(WindowReadTTS owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue,
                                  int newValue) {

        if (fromUser && owner.listener != null) {

            owner.listener.onChangeSpeed(newValue);

        }

    }

}
