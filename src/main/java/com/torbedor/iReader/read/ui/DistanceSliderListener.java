/*
 * Turns user drags on the four sliders of the custom spacing window into layout changes, and logs
 * one analytics event per change.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;

class DistanceSliderListener implements Slider.OnPositionChangeListener {

    final Activity_BookBrowser_TXT activity;
    final WindowReadCustomDistance distanceWindow;

    DistanceSliderListener(Activity_BookBrowser_TXT activity, WindowReadCustomDistance distanceWindow) {
        this.activity = activity;
        this.distanceWindow = distanceWindow;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        // Position changes made by code are ignored, so only user drags change the layout.
        if (fromUser) {
            float valueF = Float.valueOf(newValue);
            int pointIndex = 0;
            // The slider is matched by identity against the window's four sliders; spacing values
            // are the slider value divided by 10, so 15 becomes 1.5.
            if (distanceWindow.paragraphSlider == slider) {
                activity.configChanger.changeParagraphSpace(valueF / 10);
                pointIndex = 1;
            } else if (distanceWindow.lineSlider == slider) {
                activity.configChanger.changeLineSpace(valueF / 10);
                pointIndex = 2;
            } else if (distanceWindow.verticalSlider == slider) {
                // Padding values are divided by 100 and read as inches, so 25 becomes 0.25 inch
                // before inToPixel turns it into pixels.
                int px = Util.inToPixel(activity.getApplicationContext(), valueF / 100);
                activity.configChanger.changeVerticalPadding(px);
                pointIndex = 3;
            } else if (distanceWindow.horizontalSlider == slider) {
                int px = Util.inToPixel(activity.getApplicationContext(), valueF / 100);
                activity.configChanger.changeHorizontalPadding(px);
                pointIndex = 4;
            }
            // pointIndex stays 0 when the slider matches none of the four, and the event is still
            // logged with "0".
            LOG.I("dalongTest", "da dian jianju:" + pointIndex);
            BEvent.event("bkmu0605", String.valueOf(pointIndex));
        }
    }
}
