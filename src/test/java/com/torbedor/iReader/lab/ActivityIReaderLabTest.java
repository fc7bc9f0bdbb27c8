package com.torbedor.iReader.lab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.read.Config.Config_General;
import com.torbedor.iReader.read.Config.ConfigMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lab: the shake features exclude each other as the switches say, and the sort mode is kept. */
@RunWith(RobolectricTestRunner.class)
public class ActivityIReaderLabTest {

    @Test
    public void shakeFeaturesAndTheSortModeAreKept() {
        Config_General config = ConfigMgr.getInstance().getGeneralConfig();
        config.setShakeOpenBook(false);
        config.setShakeSortBook(false);
        config.setShakeRecoverBook(false);
        ActivityIReaderLab lab = Robolectric.buildActivity(ActivityIReaderLab.class).setup().get();

        lab.recoverBookSwitch.performClick();
        assertTrue(config.enableShakeRestore);
        assertTrue(config.enableShakeSort);

        lab.openBookSwitch.performClick();
        assertTrue(config.enableShakeOpenBook);
        assertFalse(config.enableShakeSort);
        assertFalse(config.enableShakeRestore);

        lab.sortModeSlide.performClick();
        View item = lastItem(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        item.performClick();
        assertEquals(((Aliquot) item.getTag()).mAliquotValue, config.shakeSortMode);
        assertEquals(((Aliquot) item.getTag()).mContent, lab.sortModeSlide.getValueTextView().getText().toString());
    }

    /** The menu's last item. */
    private static View lastItem(View v) {
        View found = v.getTag() instanceof Aliquot ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View last = lastItem(((ViewGroup) v).getChildAt(i));
                found = last != null ? last : found;
            }
        }
        return found;
    }
}
