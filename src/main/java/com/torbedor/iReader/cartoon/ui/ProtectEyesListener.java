/*
 * Updates the eye-protection setting row after the mode changes, setting its label and its content
 * description to on or off.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ProtectEyesController;
import com.torbedor.iReader.tools.Util;

class ProtectEyesListener implements ProtectEyesController.ProtectEyesCallback {

    private final SettingSlideListener parent;

    ProtectEyesListener(SettingSlideListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStateChanged(boolean protectEyesOn) {
        // The state is read from the read config, not from the protectEyesOn argument.
        boolean on = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        // The row is reached through the parent listener's activity, so this listener depends on
        // that field.
        parent.activity.protectEyesSlide.setText(IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_text),
                IreaderApplication.getInstance().getString(on ? R.string.setting_protect_eyes_model_on : R.string.setting_protect_eyes_model_off));
        if (on) {
            Util.setContentDesc(parent.activity.protectEyesSlide, "eye_protect/on");
        } else {
            Util.setContentDesc(parent.activity.protectEyesSlide, "eye_protect/off");
        }
    }
}
