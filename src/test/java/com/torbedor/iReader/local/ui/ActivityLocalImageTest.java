package com.torbedor.iReader.local.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.bookmodel.LocalBookFile;

/** A picture of the device becomes the reader's background: the image browser lists it and "apply" sets it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLocalImageTest {

    @Test
    public void anAppliedPictureBecomesTheReaderBackground() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        File picture = new File(pictures, "lake.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent().putExtra("openPath", pictures.getAbsolutePath());
        final ActivityLocalImage screen = Robolectric.buildActivity(ActivityLocalImage.class, intent).setup().get();
        Await.until(() -> screen.fileAdapter.getItems() != null && screen.fileAdapter.getCount() > 0);
        int row = -1;
        for (int i = 0; i < screen.fileAdapter.getCount(); i++) {
            if (picture.getAbsolutePath().equals(((LocalBookFile) screen.fileAdapter.getItem(i)).getPath())) {
                row = i;
            }
        }
        View item = screen.fileAdapter.getView(row, null, screen.fileListView);
        item.findViewById(R.id.local_image_apply).performClick();
        Await.until(() -> Config_Read.THEME_USER.equals(ConfigMgr.getInstance().getReadConfig().mUseTheme));

        String background = ConfigMgr.getInstance().getReadConfig().mRead_Theme.bgImagePath;
        assertTrue(background, new File(background).exists());
        assertEquals(true, ConfigMgr.getInstance().getReadConfig().mRead_Theme.useBgImage);
    }
}
