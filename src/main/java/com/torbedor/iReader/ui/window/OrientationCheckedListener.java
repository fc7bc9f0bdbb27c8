/*
 * Reacts to check changes in the auto-page settings. For autoCheckBox it saves the auto page-turn
 * setting and, when enabled, forwards to screenClickListener and logs an event. Any other button
 * is taken as the horizontal-screen option: checked sets screen direction 1 and unchecked sets 0.
 * It then requests landscape orientation and forwards to pageClickListener.
 */
package com.torbedor.iReader.ui.window;

import android.content.pm.ActivityInfo;
import android.widget.CompoundButton;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;

class OrientationCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.AutoPageSettings owner;

    final ConfigChanger configChanger;

    OrientationCheckedListener(WindowReadSettingView.AutoPageSettings owner, ConfigChanger configChanger) {
        this.owner = owner;
        this.configChanger = configChanger;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView == owner.autoCheckBox) {

            ConfigMgr.getInstance().getReadConfig().setEnableAutoTurnPage(isChecked);

            if (isChecked) {

                owner.screenClickListener.onClick(buttonView);

                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_flip_zd", null);

            }

        } else {

            if (isChecked) {

                configChanger.setScreenDirection(1);

                BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_flip_hp", null);

            } else {

                configChanger.setScreenDirection(0);

            }

            // The landscape request runs on both the checked and the unchecked path, after the
            // direction value is stored.
            APP.getCurrActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            owner.pageClickListener.onClick(buttonView);

        }

    }

}
