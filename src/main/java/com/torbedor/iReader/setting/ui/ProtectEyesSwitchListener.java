/*
 * Handles the protect-eyes switch. It stores the new state in the controller and runs
 * onSwitchToggled, which checks permission and applies the change. It then sets the root layout's
 * accessibility description to on or off.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.tools.Util;

class ProtectEyesSwitchListener implements ListenerViewToggle {
    final ProtectEyesController owner;

    ProtectEyesSwitchListener(ProtectEyesController controller) {
        this.owner = controller;
    }

    @Override
    public void onToggle(View view, boolean isSelected) {
        this.owner.protectEyesEnabled = isSelected;
        this.owner.onSwitchToggled();
        // 配置其contentDesc
        if (this.owner.protectEyesEnabled) {
            Util.setContentDesc(this.owner.switchRootLayout, "eye_protect/on");
        } else {
            Util.setContentDesc(this.owner.switchRootLayout, "eye_protect/off");
        }
    }
}
