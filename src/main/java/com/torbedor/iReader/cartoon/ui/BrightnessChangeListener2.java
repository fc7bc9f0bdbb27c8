/*
 * Applies brightness choices from the cartoon settings window. The system switch stores auto
 * brightness, then either follows the system level or reapplies the reader's own level. A slider
 * change sets a manual level, turns auto brightness off and syncs the setting view. Both paths log
 * an event, and the night switch does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowCartoonSettingView;

class BrightnessChangeListener2 implements ListenerBright{
    final ActivityCartoon activity;
    final WindowCartoonSettingView.AutoBrightnessState settingView;
    private boolean brightSet;

    BrightnessChangeListener2(ActivityCartoon activity, WindowCartoonSettingView.AutoBrightnessState settingView){
        this.activity = activity;
        this.settingView = settingView;
        brightSet = false;
    }

    @Override
    public void onSwitchSys(boolean pSwitch) {
        activity.configChanger.enableAutoBrightness(pSwitch);
        // The branch reads the stored config rather than pSwitch, so it follows whatever
        // enableAutoBrightness saved.
        if(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness){
            activity.setBrightnessToSystem();
            BEvent.event("systemLumi", 1);
        }else{
            activity.updateBrightness();
            BEvent.event("systemLumi", 0);
        }
    }

    @Override
    public void onSwitchNight(boolean pSwitch) {
    }

    @Override
    public void onChangeBright(float pBri) {
        // brightSet limits the first_get_bright write to the first slider change seen by this
        // listener instance.
        if(!brightSet){
            brightSet = true;
            SPHelper.getInstance().setBoolean("first_get_bright", false);
        }

        // The slider value is divided by 100 as a float, so 60 becomes 0.6.
        activity.configChanger.brightnessTo(pBri / 100);
        activity.configChanger.enableAutoBrightness(false);
        settingView.autoBrightness = false;
        BEvent.event("lumi_setting", String.valueOf(pBri));
        settingView.updateBrightMode(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        activity.updateBrightness();
    }
}
