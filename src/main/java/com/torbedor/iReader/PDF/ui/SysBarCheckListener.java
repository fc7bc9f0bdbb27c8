/*
 * Toggle handler for the status-bar switch. It stores the flag, turns immersive mode off when the
 * bar is enabled, and reports the change as an event.
 */
package com.torbedor.iReader.PDF.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

class SysBarCheckListener implements ListenerViewToggle {
    final ActivitySettingPDF owner;

    SysBarCheckListener(ActivitySettingPDF activity) {
        owner = activity;
    }

    @Override
    public void onToggle(View v, boolean on) {
        if (owner.showStateSwitch == v) {
            owner.configChanger.enableShowSysBar(on);
            // Turning the bar off does not switch immersive mode back on.
            if (on) {
                // 显示系统栏时要关闭沉浸式状态栏
                owner.configChanger.enableShowImmersive(false);
            }
            // Reported as "1" for on and "0" for off.
            BEvent.event("full_screen", on ? "1" : "0");
        }
    }
}
