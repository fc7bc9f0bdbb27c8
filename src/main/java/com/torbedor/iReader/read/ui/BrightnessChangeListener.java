/*
 * Applies brightness and night-mode choices from the light settings page to the reading activity's
 * config and screen, and reports each change through BEvent. Moving the slider turns automatic
 * brightness off. That state is then pushed back to the page so its system toggle matches the
 * config.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadSettingView;

class BrightnessChangeListener implements ListenerBright {

    final Activity_BookBrowser_TXT activity;
    final WindowReadSettingView.LightSettingPage settingView;
    private boolean firstChange;

    BrightnessChangeListener(Activity_BookBrowser_TXT participant, WindowReadSettingView.LightSettingPage holder) {
        this.activity = participant;
        this.settingView = holder;
        firstChange = false;
    }

    @Override
    public void onSwitchSys(boolean useInSystem) {
        // The config is written first and then read back. The branch therefore follows the stored
        // mEnableAutoBrightness rather than the raw argument.
        activity.configChanger.enableAutoBrightness(useInSystem);
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
            activity.setBrightnessToSystem();
            BEvent.event("bkmu0703", 1);
        } else {
            activity.updateBrightness();
            BEvent.event("bkmu0703", 0);
        }
    }

    @Override
    public void onSwitchNight(boolean night) {
        activity.configChanger.enableNightMode(night, activity.book.isFineBook());
        BEvent.event("bkmu0701", night ? 1 : 0);
    }

    @Override
    public void onChangeBright(float brightness) {
        // firstChange belongs to this instance, so the preference write happens once per listener
        // even though the slider reports many changes.
        if (!firstChange) {
            firstChange = true;
            SPHelper.getInstance().setBoolean("first_get_bright", false);
        }
        // The slider value is divided by 100 before it is stored; for example, 40 becomes 0.4.
        activity.configChanger.brightnessTo(brightness / 100);
        activity.configChanger.enableAutoBrightness(false);
        settingView.autoBrightness = false;
        BEvent.event("bkmu0702", String.valueOf(brightness));

        // The page's system toggle is refreshed from the config just updated above, which now has
        // auto brightness off.
        settingView.setSystemBrightMode(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        activity.updateBrightness();
    }
}
