/*
 * Single click handler shared by a slider's increase and decrease buttons; each click moves the
 * slider one step and clamps it to the max and min given at construction.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.Slider;

final class SliderStepClickListener implements View.OnClickListener {
    final int step, max, min;
    final View increaseButton;
    final Slider slider;

    SliderStepClickListener(View button, Slider sliderView,
            int stepValue, int maxValue, int minValue) {
        increaseButton = button;
        slider = sliderView;
        step = stepValue;
        max = maxValue;
        min = minValue;
    }

    @Override
    public void onClick(View v) {
        // Any view other than increaseButton is treated as the decrease button.
        if (v == increaseButton) {
            // Example: value 95, step 10 and max 100 give 105, so the slider is set to 100
            // instead.
            if (slider.getValue() + step > max) {
                slider.setValue(max, true, true);
            } else {
                slider.setValue(slider.getValue() + step, true, true);
            }
        } else {
            // Example: value 3, step 5 and min 0 give -2, so the slider is set to 0.
            if (slider.getValue() - step < min) {
                slider.setValue(min, true, true);
            } else {
                slider.setValue(slider.getValue() - step, true, true);
            }
        }
    }

}
