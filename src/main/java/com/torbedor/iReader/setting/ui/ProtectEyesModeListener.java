package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import app.resource.ResourceIds;

class ProtectEyesModeListener implements ProtectEyesController.ProtectEyesCallback {
    final CHMSlideClickListener listener;

    ProtectEyesModeListener(CHMSlideClickListener listener) {
        this.listener = listener;
    }

    @Override // com.torbedor.iReader.setting.ui.ProtectEyesController.ProtectEyesCallback
    public void onStateChanged(boolean protectEyesStatus) {
        // Reads the saved config rather than the callback argument, so the label matches what is
        // stored even if the argument differs.
        boolean isOpen = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        this.listener.activity.protectEyesItem.setText(IreaderApplication.getInstance().getString(ResourceIds.stringRes.setting_protect_eyes_model_text), isOpen ? IreaderApplication.getInstance().getString(ResourceIds.stringRes.setting_protect_eyes_model_on) : IreaderApplication.getInstance().getString(ResourceIds.stringRes.setting_protect_eyes_model_off));
    }
}
