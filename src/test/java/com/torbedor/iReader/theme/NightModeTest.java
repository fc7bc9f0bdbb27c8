package com.torbedor.iReader.theme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.setting.ui.ActivitySettingAbroad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Night mode, switched on for the whole app, dims every screen the app shows until it is off. */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    @Test
    public void nightModeDimsTheScreensUntilItIsTurnedOff() {
        new ConfigChanger().enableAutoNightMode(false);
        new ConfigChanger().switchNightMode(true, false, true);
        ActivityController<ActivitySettingAbroad> screen = Robolectric.buildActivity(ActivitySettingAbroad.class).setup();
        ViewGroup decor = (ViewGroup) screen.get().getWindow().getDecorView();
        assertNotNull(NightThemeManager.findMaskView(decor));

        new ConfigChanger().switchNightMode(false, false, true);
        screen.pause().resume();
        assertNull(NightThemeManager.findMaskView(decor));
    }
}
