/*
 * Seekbar listener for ProtectEyesController. During a drag it updates the bar's text and, for the
 * brightness bar only, saves the dim value live. When a drag ends it saves the value, turns
 * protect-eyes on in the config, tells the callback, and starts the screen filter only if drawing
 * overlays is allowed. A successful permission check is cached in the owner's overlayGranted, so
 * later drags skip the check.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Setting_Seekbar;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;

class ProtectEyesSeekbarChangeListener implements Setting_Seekbar.SeekbarChangeListener {
    final ProtectEyesController owner;

    ProtectEyesSeekbarChangeListener(ProtectEyesController controller) {
        this.owner = controller;
    }

    @Override
    public void onAdjustFinish(View seekbar, int progress, int max) {
        if (seekbar == this.owner.colorSeekbar) {
            BEvent.event("mu05080102", String.valueOf(progress));
            ConfigMgr.getInstance().getReadConfig().changeProtectEyesColor(progress);
        } else if (seekbar == this.owner.alphaSeekbar) {
            ConfigMgr.getInstance().getReadConfig().changeProtectEyesIntensity(progress);
            BEvent.event("mu05080103", String.valueOf(progress));
        } else if (seekbar == this.owner.brightnessSeekbar) {
            ConfigMgr.getInstance().getReadConfig().changeProtectEyesDim(progress);
            BEvent.event("mu05080104", String.valueOf(progress));
        }
        // The callback fires only when the flag goes from off to on, not on every drag.
        if (!ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
            ConfigMgr.getInstance().getReadConfig().changeProtectEyes(true);
            if (this.owner.listener != null) {
                this.owner.listener.onStateChanged(true);
            }
        }
        // Below API 23 no runtime overlay grant exists, so granted is set true; from API 23 on,
        // Settings.canDrawOverlays decides.
        boolean granted = false;
        if (this.owner.overlayGranted) {
            ScreenFilterService.startFilter(APP.getAppContext());
        } else {
            // 判定系统版本号及悬浮窗权限，从而决定是否能够开启护眼模式
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = Settings.canDrawOverlays(APP.getCurrActivity());
            } else {
                granted = true;
            }
            this.owner.overlayGranted = granted;
            // Without permission the switch path takes over: protectEyesEnabled is set true and
            // onSwitchToggled unchecks the switch and opens the prompt. The early return skips
            // starting the filter and setChecked(true), while the config flag written above stays
            // on.
            if (!this.owner.overlayGranted) {
                this.owner.protectEyesEnabled = true;
                this.owner.onSwitchToggled();
                return;
            }
            ScreenFilterService.startFilter(APP.getAppContext());
        }
        // Reached only after the filter has been started through one of the two branches.
        this.owner.switchButton.setChecked(true);
    }

    @Override
    public void onAdjusting(View seekbar, int progress) {
        // The color text is the progress followed by "K", so 4500 shows as "4500K"; the other two
        // bars show a percent.
        if (seekbar == this.owner.colorSeekbar) {
            this.owner.colorSeekbar.setRightText(progress + "K");
        } else if (seekbar == this.owner.alphaSeekbar) {
            this.owner.alphaSeekbar.setRightText(progress + "%");
        } else if (seekbar == this.owner.brightnessSeekbar) {
            ConfigMgr.getInstance().getReadConfig().changeProtectEyesDim(progress);
            this.owner.brightnessSeekbar.setRightText(progress + "%");
        }
    }
}
