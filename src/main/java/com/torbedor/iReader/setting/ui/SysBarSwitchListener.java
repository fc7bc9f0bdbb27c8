/*
 * Counterpart of the immersive switch handler. It saves the system-bar state, and when the system
 * bar is turned on it also unchecks the immersive switch and disables immersive mode in config.
 * Through these listeners, turning one on turns the other off.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

class SysBarSwitchListener implements ListenerViewToggle {
    final ActivitySettingCHM activity;

    SysBarSwitchListener(ActivitySettingCHM activity) {
        this.activity = activity;
    }

    @Override // com.torbedor.iReader.View.box.listener.ListenerViewToggle
    public void onToggle(View v, boolean curState) {
        this.activity.configChanger.enableShowSysBar(curState);
        if (curState) {
            this.activity.immersiveSwitch.setChecked(false);
            this.activity.configChanger.enableShowImmersive(false);
        }
    }
}
