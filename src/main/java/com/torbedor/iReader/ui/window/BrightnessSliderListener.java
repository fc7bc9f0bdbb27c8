/*
 * Copies brightness slider values into the light page's brightness field and forwards them to
 * brightListener, if one is set. Only moves flagged fromUser count, so programmatic slider updates
 * leave the stored brightness untouched.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.view.Slider;

class BrightnessSliderListener implements Slider.OnPositionChangeListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.LightSettingPage owner;

    BrightnessSliderListener(WindowReadSettingView.LightSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {

        if (fromUser) {

            owner.brightness = newValue;

            if (owner.brightListener != null) {

                owner.brightListener.onChangeBright(owner.brightness);

            }

        }

    }

}
