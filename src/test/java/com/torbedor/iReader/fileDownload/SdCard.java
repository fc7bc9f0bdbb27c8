package com.torbedor.iReader.fileDownload;

import android.os.Environment;

import com.torbedor.iReader.tools.SDCARD;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The device of the download tests has a mounted card with room (about 400 MB free). */
public final class SdCard {
    private SdCard() {
    }

    public static void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        ShadowStatFs.registerStats(SDCARD.getStorageDir(), 100000, 100000, 100000);
    }
}
