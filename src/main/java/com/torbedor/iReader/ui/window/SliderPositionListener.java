/*
 * Relays slider movement to the auto-scroll window's range listener, passing the window's minValue
 * and maxValue along with the slider's new range value; all other slider arguments are ignored.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.view.Slider;

class SliderPositionListener implements Slider.OnPositionChangeListener {
    final WindowAutoScroll scroll;

    SliderPositionListener(WindowAutoScroll windowScroll) {
        scroll = windowScroll;
    }

    @Override
    public void onPositionChanged(Slider who, boolean end, float oldPercent,
                                  float percent, int oldRange, int range) {
        scroll.rangeListener.onRangeChanged(scroll.minValue, scroll.maxValue, range);
    }

}
