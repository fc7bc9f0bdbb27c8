package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.cartoon.CartoonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Comic reading settings: turning the rotation and the mobile network warning rows changes the
 * stored settings, and the screen shows them again when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingCartoonTest {

    @Test
    public void rotationAndNetworkWarningRowsAreKept() {
        ActivitySettingCartoon settings = Robolectric.buildActivity(ActivitySettingCartoon.class).setup().get();
        assertFalse(settings.rotateScreenSwitch.isChecked());
        assertTrue(settings.networkWarningSwitch.isChecked());

        settings.rotateScreenSwitch.performClick();
        settings.networkWarningSwitch.performClick();

        assertTrue(CartoonHelper.isSensorEnable());
        assertFalse(CartoonHelper.isNetworkPromptEnable());
        ActivitySettingCartoon again = Robolectric.buildActivity(ActivitySettingCartoon.class).setup().get();
        assertTrue(again.rotateScreenSwitch.isChecked());
        assertFalse(again.networkWarningSwitch.isChecked());
    }
}
