/*
 * Each time the switch flips, in either direction, stores the sign screen's toggle state as the
 * sign reminder setting in the general config.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.widget.CompoundButton;

import com.torbedor.iReader.read.Config.ConfigMgr;

class ConfigCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySign activity;
    
    ConfigCheckedListener(ActivitySign activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigMgr.getInstance().getGeneralConfig().setSignRemindEnabled(isChecked);
    }
}
