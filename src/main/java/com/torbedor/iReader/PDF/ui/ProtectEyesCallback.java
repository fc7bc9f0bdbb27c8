/*
 * Callback given to ProtectEyesController. When the state changes, it rereads mProtectEyes from
 * the config and rewrites the protect-eyes slide's text, reaching the activity through the
 * listener's owner.
 */
package com.torbedor.iReader.PDF.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ProtectEyesController;

class ProtectEyesCallback implements ProtectEyesController.ProtectEyesCallback {
    final SlideClickListener owner;

    ProtectEyesCallback(SlideClickListener listener) {
        owner = listener;
    }

    @Override
    public void onStateChanged(boolean isSet) {
        // The isSet argument is not consulted; the label follows the stored config value.
        boolean isOpen = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        String valueStr = isOpen ? IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_on) : IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_off);
        owner.owner.protectEyesSlide.setText(IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_text), valueStr);
    }
}
