/*
 * Handles the two toggle switches on the cartoon settings screen. Rotation cross mode and the
 * mobile network warning are each saved through CartoonHelper, and the matching switch gets an on
 * or off content description.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.tools.Util;

class SwitchChangeListener implements ListenerViewToggle {

    private final ActivitySettingCartoon activity;

    SwitchChangeListener(ActivitySettingCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(View view, boolean on) {
        // Compared by reference, so only these exact switch views match; any other view is
        // ignored.
        if (activity.rotateScreenSwitch == view) {
            CartoonHelper.setRotateScreenCrossMode(on);
            if (on) {
                Util.setContentDesc(activity.rotateScreenSwitch, "rotate_screen_cross_mode/on");
            } else {
                Util.setContentDesc(activity.rotateScreenSwitch, "rotate_screen_cross_mode/off");
            }
        } else if (activity.networkWarningSwitch == view) {
            // Saved before its description is updated, like the rotation switch above.
            CartoonHelper.setNetworkWarning(on);
            if (on) {
                Util.setContentDesc(activity.networkWarningSwitch, "mobile_network_warning/on");
            } else {
                Util.setContentDesc(activity.networkWarningSwitch, "mobile_network_warning/off");
            }
        }
    }
}
