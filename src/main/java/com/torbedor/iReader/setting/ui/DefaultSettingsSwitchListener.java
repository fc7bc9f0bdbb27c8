/*
 * Applies each checkbox toggle of DefaultReadSettingsDialog to the read config. The view is
 * matched by reference, an event records "1" or "0", and the owner's ConfigChanger stores the new
 * value. Turning a box on also sends a gaEvent naming that item. The status-bar and immersive
 * boxes exclude each other: checking one unchecks the other, both on screen and in the config,
 * while unchecking one leaves the other unchanged.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

class DefaultSettingsSwitchListener implements ListenerViewToggle {
    final DefaultReadSettingsDialog owner;

    DefaultSettingsSwitchListener(DefaultReadSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onToggle(View v, boolean isSelected) {
        if (this.owner.topInfoBarCheckBox == v) {
            BEvent.event("mu050808", isSelected ? "1" : "0");
            this.owner.configChanger.enableShowTopInfobar(isSelected);
            if (isSelected) {
                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_show_top", null);
            }
        } else if (this.owner.bottomInfoBarCheckBox == v) {
            BEvent.event("mu050809", isSelected ? "1" : "0");
            this.owner.configChanger.enableShowBottomInfobar(isSelected);
            if (isSelected) {
                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_show_buttom", null);
            }
        } else if (this.owner.batteryCheckBox == v) {
            BEvent.event("mu050810", isSelected ? "1" : "0");
            this.owner.configChanger.enableShowBatteryNumber(isSelected);
            if (isSelected) {
                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_show_power", null);
            }
        } else if (this.owner.showStateCheckBox == v) {
            BEvent.event("mu050807", isSelected ? "1" : "0");
            this.owner.configChanger.enableShowSysBar(isSelected);
            if (isSelected) {
                // Example: with immersive on, checking the status bar sets immersive to false in
                // both the view and the config, so after this toggle the two flags are not both
                // true.
                this.owner.immersiveCheckBox.setChecked(false);
                this.owner.configChanger.enableShowImmersive(false);
            }
            if (isSelected) {
                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_show_statuebar", null);
            }
        } else if (this.owner.immersiveCheckBox == v) {
            // This box reports under a different event key from the other four, with the same "1"
            // or "0" value.
            BEvent.event("full_screen", isSelected ? "1" : "0");
            this.owner.configChanger.enableShowImmersive(isSelected);
            if (isSelected) {
                this.owner.showStateCheckBox.setChecked(false);
                this.owner.configChanger.enableShowSysBar(false);
                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_show_full", null);
            }
        }
    }
}
