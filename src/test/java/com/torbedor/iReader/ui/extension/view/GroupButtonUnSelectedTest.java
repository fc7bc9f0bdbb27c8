package com.torbedor.iReader.ui.extension.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupButtonUnSelectedTest {

    @Test
    public void aTappedDialogButtonReportsItsLabelIndexAndValue() {
        GroupButtonUnSelected buttons = new GroupButtonUnSelected(RuntimeEnvironment.getApplication());
        buttons.setItemTexts(new CharSequence[] { "Cancel", "OK" });
        buttons.setItemValue(new Object[] { 0, 1 });
        final Object[] heard = new Object[3];
        buttons.setCompoundChangeListener((view, text, position, tag) -> {
            heard[0] = text.toString();
            heard[1] = position;
            heard[2] = tag;
        });

        buttons.getLayout().getChildAt(1).performClick();

        assertEquals("OK", heard[0]);
        assertEquals(1, heard[1]);
        assertEquals(1, heard[2]);
    }
}
