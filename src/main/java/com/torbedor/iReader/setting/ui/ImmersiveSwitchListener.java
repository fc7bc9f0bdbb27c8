/*
 * Keeps immersive mode and the system bar from both being on. Each toggle logs an analytics event
 * and saves the immersive state. Turning immersive on also unchecks the system-bar switch and
 * disables the system bar in config, while turning it off leaves the system bar alone.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

class ImmersiveSwitchListener implements ListenerViewToggle {
    final ActivitySettingCHM activity;

    ImmersiveSwitchListener(ActivitySettingCHM activity) {
        this.activity = activity;
    }

    @Override // com.torbedor.iReader.View.box.listener.ListenerViewToggle
    public void onToggle(View v, boolean curState) {
        BEvent.event("full_screen", curState ? "1" : "0");
        this.activity.configChanger.enableShowImmersive(curState);
        if (curState) {
            this.activity.systemBarSwitch.setChecked(false);
            this.activity.configChanger.enableShowSysBar(false);
        }
    }
}
