/*
 * Reacts to switch toggles on the settings screen, and only the auto night-mode switch changes
 * state. That switch saves the setting and logs events. When it is enabled, it also sets the
 * manager's auto flag, shows a toast saying whether night mode starts now or later, and applies
 * the night theme to the activity. Every toggled view, matched or not, gets its description
 * updated.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.NightThemeManager;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.jhq.fenai.R;

class NightModeSwitchListener implements ListenerViewToggle {
    final ActivitySettingAbroad activity;

    NightModeSwitchListener(ActivitySettingAbroad activity) {
        this.activity = activity;
    }

    @Override // com.torbedor.iReader.View.box.listener.ListenerViewToggle
    public void onToggle(View v, boolean curState) {
        if (v == this.activity.autoNightModeSwitch) {
            this.activity.configChanger.enableAutoNightMode(curState);
            BEvent.event("mu0502", curState ? "1" : "0");
            if (curState) {
                NightThemeManager.autoSwitchEnabled = true;
                if (NightThemeManager.isNightTime()) {
                    APP.showToast(R.string.auto_night_toast);
                } else {
                    APP.showToast(R.string.auto_night_toast_delay);
                }
                NightThemeManager.applyNightMode(this.activity);
                BEvent.gaEvent("ActivityBookShelf", "nightmode_click", "night_on_auto", null);
            } else {
                BEvent.gaEvent("ActivityBookShelf", "nightmode_click", "night_off_auto", null);
            }
        }
        this.activity.updateSwitchDesc(v, curState);
    }
}
