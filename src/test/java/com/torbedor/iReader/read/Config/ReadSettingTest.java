package com.torbedor.iReader.read.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.AppRestart;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadSettingTest {

    @Before
    public void freshStart() throws Exception {
        restart();
    }

    private static void restart() throws Exception {
        AppRestart.restart();
        Field instance = ConfigMgr.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void readingSettingsSurviveARestart() throws Exception {
        ConfigChanger changer = new ConfigChanger();
        changer.sizeTo(40);
        changer.setTurnMode(Config_Read.PageTurnMode.Scroll);
        changer.changeLineSpace(1.5f);
        changer.enableNightMode(true, false);

        restart();

        Config_Read read = ConfigMgr.getInstance().getReadConfig();
        assertEquals(40, read.mFontSize);
        assertEquals(Config_Read.PageTurnMode.Scroll, read.mPageTurnMode);
        assertEquals(Config_Read.THEME_USER, read.mUseStyle);
        assertEquals(1.5f, read.mRead_Style.lineSpace, 0.001f);
        assertTrue(read.isNightMode());
        assertTrue(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
    }

    @Test
    public void leavingNightModeGoesBackToTheDayThemeAndResetRestoresDefaults() {
        ConfigChanger changer = new ConfigChanger();
        changer.setTheme("theme_pager");
        changer.enableNightMode(true, false);
        changer.enableNightMode(false, false);
        Config_Read read = ConfigMgr.getInstance().getReadConfig();
        assertEquals("theme_pager", read.mUseTheme);
        assertFalse(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);

        read.reset();
        ConfigMgr.getInstance().loadReadConfig();
        assertEquals(Config_Read.THEME_DEFAULT, ConfigMgr.getInstance().getReadConfig().mUseTheme);
    }
}
