package com.torbedor.iReader.PDF.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torbedor.iReader.read.Config.ConfigMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PDF reader's settings screen writes its choices into the reading settings. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingPDFTest {

    @Test
    public void tappingTheSystemBarRowSavesTheChoice() {
        ActivitySettingPDF settings = Robolectric.buildActivity(ActivitySettingPDF.class).setup().get();
        ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive = true;
        boolean shown = ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar;

        settings.showStateSwitch.performClick();
        assertEquals(!shown, ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
        settings.showStateSwitch.performClick();
        assertEquals(shown, ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
        // showing the system bar turns the immersive mode off
        assertFalse(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
    }
}
