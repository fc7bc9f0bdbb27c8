package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.Window;
import android.widget.ListView;

import app.bookmodel.LocalBookFile;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.local.ui.ActivityLocalImage;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Menu windows that screens other than the readers show over themselves. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMenuWindowsTest {

    @Test
    public void theImageBrowsersMenuSortsThePicturesBySize() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        for (String name : new String[]{"a-big.png", "b-small.png"}) {
            Bitmap bitmap = Bitmap.createBitmap(name.contains("big") ? 200 : 10, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            FileOutputStream out = new FileOutputStream(new File(pictures, name));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        final ActivityLocalImage screen = Robolectric.buildActivity(ActivityLocalImage.class,
                new Intent().putExtra("openPath", pictures.getAbsolutePath())).setup().get();
        // the list of the screen once it shows files
        final ListView list = Await.until(() -> Views.first(screen.getWindow().getDecorView(), ListView.class,
                l -> l.getAdapter() != null && l.getAdapter().getCount() > 1));

        // the menu key
        screen.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        assertTrue(screen.mControl.getWindow(900000000) instanceof WindowMenu);
        MenuItemViews.item(screen.mControl.getWindow(900000000), IMenu.MENU_ID_LOCAL_SORT_SIZE).performClick();

        assertEquals(IMenu.MENU_ID_LOCAL_SORT_SIZE, SPHelper.getInstance().getInt("fileSortType", 1));
        String first = ((LocalBookFile) list.getAdapter().getItem(0)).getPath();
        assertTrue(first, first.endsWith("b-small.png"));
    }
}
