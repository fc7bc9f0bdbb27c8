/*
 * Resets the shared read config's protect-eyes values. It then copies the colour, intensity and
 * dim values back into the controller's three seek bars, each with its unit suffix. If protect
 * eyes is on, the screen filter is applied again to the current activity. Last, it sets the pop
 * flag and logs an event.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;

/**
 * Restores the default protect-eyes settings and refreshes the dialog controls.
 */
class ProtectEyesClickListener implements View.OnClickListener {
    final ProtectEyesController dialog;

    ProtectEyesClickListener(ProtectEyesController dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Must come before the seek bar updates, because they read the values this call rewrites.
        ConfigMgr.getInstance().getReadConfig().recoveryProtectEyesSetting();
        this.dialog.colorSeekbar.setProgress(ConfigMgr.getInstance().getReadConfig().mProtectEyesColor);
        // For example, a colour value of 4000 shows as 4000K, while intensity and dim use a
        // percent suffix.
        this.dialog.colorSeekbar.setRightText(ConfigMgr.getInstance().getReadConfig().mProtectEyesColor + "K");
        this.dialog.alphaSeekbar.setProgress(ConfigMgr.getInstance().getReadConfig().mProtectEyesIntensity);
        this.dialog.alphaSeekbar.setRightText(ConfigMgr.getInstance().getReadConfig().mProtectEyesIntensity + "%");
        this.dialog.brightnessSeekbar.setProgress(ConfigMgr.getInstance().getReadConfig().mProtectEyesDim);
        this.dialog.brightnessSeekbar.setRightText(ConfigMgr.getInstance().getReadConfig().mProtectEyesDim + "%");
        if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
            ScreenFilterService.applyFilter(APP.getCurrActivity());
        }
        ConfigMgr.getInstance().getReadConfig().changeProtectEyesPop(true);
        BEvent.event("mu05080105");
    }
}
