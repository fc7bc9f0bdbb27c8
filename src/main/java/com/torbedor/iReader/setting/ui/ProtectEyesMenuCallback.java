/*
 * Refreshes the eye-protection row of the default settings screen when the eye-protection
 * controller reports a state change. It reaches the row through the click listener that created
 * this callback.
 */
package com.torbedor.iReader.setting.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

/**
 * 护眼监听回调
 */
class ProtectEyesMenuCallback implements ProtectEyesController.ProtectEyesCallback {
    final DefaultViewClickListener outer;

    ProtectEyesMenuCallback(DefaultViewClickListener listener) {
        outer = listener;
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        // The label and content description follow the stored mProtectEyes flag: true shows the on
        // text with eye_protect/on, and false shows the off text with eye_protect/off.
        boolean checked = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        outer.activity.protectEyesSlider.setText(IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_text),
                checked ? IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_on) : IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_off));
        if (checked) {
            Util.setContentDesc(outer.activity.protectEyesSlider, "eye_protect/on");
        } else {
            Util.setContentDesc(outer.activity.protectEyesSlider, "eye_protect/off");
        }
    }
}
