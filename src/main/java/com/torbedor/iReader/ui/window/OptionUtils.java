/*
 * Wires two views to one listener that moves a Slider in steps of one sixteenth of its range,
 * using integer division: a min of 0 and a max of 100 give steps of 6.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.Slider;

public class OptionUtils {

    public static void initSeekBarIcon(View decreaseButton, View increaseButton, Slider slider) {
        int max = slider.getMaxValue();
        int min = slider.getMinValue();
        int step = (max - min) / 16;
        SliderStepClickListener listener = new SliderStepClickListener(increaseButton, slider, step, max, min);
        increaseButton.setOnClickListener(listener);
        decreaseButton.setOnClickListener(listener);
    }
}
