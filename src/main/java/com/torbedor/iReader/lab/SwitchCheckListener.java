/*
 * Reacts to any of the three lab switches, saves the new state to the general config and keeps the
 * switches consistent with each other. Sort, when turned on, clears open-book. Recover, when
 * turned on, clears open-book and forces sort on. Each toggle ends by refreshing the toggled
 * switch's content description.
 */
package com.torbedor.iReader.lab;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 三个SwitchButton选中监听器
 *
 */
class SwitchCheckListener implements ListenerViewToggle {
    final ActivityIReaderLab activity;

    SwitchCheckListener(ActivityIReaderLab lab) {
        activity = lab;
    }

    @Override
    public void onToggle(View v, boolean isChecked) {
        // Open-book mode excludes the other two. Turning it on unchecks sort and recover and
        // starts the shake detector; turning it off releases it.
        if (activity.openBookSwitch == v) {
            ConfigMgr.getInstance().getGeneralConfig().setShakeOpenBook(isChecked);
            // The changed flag is set on every open-book toggle, whether it is turned on or off.
            ConfigMgr.getInstance().getGeneralConfig().setShakeOpenBookChanged(true);
            if (isChecked) {
                activity.sortBookSwitch.setChecked(false);
                activity.recoverBookSwitch.setChecked(false);
                BEvent.gaEvent("ActivityIReaderLab", "labsettings", "labsettings_1", null);
                // The detector gets the lab activity through updateHandler when the feature is
                // enabled; release is the counterpart when it is disabled.
                activity.shakeDetector.updateHandler(activity);
            } else {
                activity.shakeDetector.release();
            }
        } else if (activity.sortBookSwitch == v) {
            if (isChecked) {
                activity.openBookSwitch.setChecked(false);
                BEvent.gaEvent("ActivityIReaderLab", "labsettings", "labsettings_2", null);
            }
            // The sort flag is stored in both directions; only turning it on clears open-book and
            // logs an event.
            ConfigMgr.getInstance().getGeneralConfig().setShakeSortBook(isChecked);
        } else if (activity.recoverBookSwitch == v) {
            if (isChecked) {
                activity.openBookSwitch.setChecked(false);
                // Turning recover on also turns sort on, so restoring is never enabled without
                // sorting checked.
                activity.sortBookSwitch.setChecked(true);
            }
            ConfigMgr.getInstance().getGeneralConfig().setShakeRecoverBook(isChecked);
        }
        activity.updateContentDesc(v, isChecked);
    }
}
