/*
 * Callback from the protect-eyes controller that relabels the protect-eyes row with its title and
 * an on or off string. It reads the on state from the shared read config and ignores the
 * protectEyesStatus argument, so the label follows whatever the config holds when the callback
 * runs.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.jhq.fenai.R;

class ProtectEyesModeListener implements ProtectEyesController.ProtectEyesCallback {
    final CHMSlideClickListener listener;

    ProtectEyesModeListener(CHMSlideClickListener listener) {
        this.listener = listener;
    }

    @Override // com.torbedor.iReader.setting.ui.ProtectEyesController.ProtectEyesCallback
    public void onStateChanged(boolean protectEyesStatus) {
        boolean isOpen = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        this.listener.activity.protectEyesItem.setText(IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_text), isOpen ? IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_on) : IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_off));
    }
}
