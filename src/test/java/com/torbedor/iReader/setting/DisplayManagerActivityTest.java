package com.torbedor.iReader.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.jhq.fenai.R;
import com.torbedor.iReader.read.Config.ConfigMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The reader's display settings: kept in the read config, and the reader gets a result when they close. */
@RunWith(RobolectricTestRunner.class)
public class DisplayManagerActivityTest {

    @Test
    public void aDisplayChoiceIsKeptAndClosingReturnsToTheReader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayManagerActivity.class)
                .putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayManagerActivity display = Robolectric.buildActivity(DisplayManagerActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, display.getRequestedOrientation());

        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean topInfo = ConfigMgr.getInstance().getReadConfig().mEnableShowTopInfobar;
        dialog.findViewById(R.id.setting_read_show_topinfobar_id).performClick();
        assertEquals(!topInfo, ConfigMgr.getInstance().getReadConfig().mEnableShowTopInfobar);

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(display.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(display).getResultCode());
    }
}
