package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.Window;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.BookBrowserToolsTest;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.view.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

/** The web page reader's menu and the windows its items open, shown by the reader's WindowControl. */
@RunWith(RobolectricTestRunner.class)
public class HtmlReaderWindowsTest {
    private Activity_BookBrowser_HTML reader;

    @Before
    public void openTheMenuOverABook() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), "Old Harbour.html");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("<html><head><title>Old Harbour</title></head><body><h1>Part 1</h1><p>Boats.</p></body></html>");
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = "Old Harbour";
        book.mType = 4;
        DBAdapter.getInstance().insertBook(book);
        reader = Robolectric.buildActivity(Activity_BookBrowser_HTML.class,
                new Intent().putExtra("FilePath", book.mFile)).setup().get();

        // the menu key, pressed again while the page loads or the guide is taken away
        for (int i = 0; i < 100 && !reader.mControl.isShowing(900000000); i++) {
            Thread.sleep(20);
            reader.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theBrightnessItemOpensTheBrightnessWindowWhoseSliderSetsTheBrightness() {
        MenuItemViews.item(reader.mControl.getWindow(900000000), IMenu.MENU_ID_READ_BRIGHT).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        AbsWindow bright = reader.mControl.getWindow(900000001);
        assertTrue(bright instanceof WindowReadBright);
        // closed with Back and opened again from the menu: its slider once
        BookBrowserToolsTest.back(reader);
        assertTrue(!reader.mControl.isShowing(900000001));
        reader.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        MenuItemViews.item(reader.mControl.getWindow(900000000), IMenu.MENU_ID_READ_BRIGHT).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        bright = reader.mControl.getWindow(900000001);
        assertEquals(1, ((WindowBase) bright).mButtomLayout.getChildCount());
        ((Slider) bright.findViewById(R.id.read_bright_adjust_group_id)).setValue(70, false, true);
        assertEquals(0.7f, ConfigMgr.getInstance().getReadConfig().mBrightness, 0.001f);
    }

    @Test
    public void theZoomItemOpensTheZoomWindowWhoseSwitchTurnsPinchZoomOver() {
        MenuItemViews.item(reader.mControl.getWindow(900000000), IMenu.MENU_ID_READ_HTML_ZOOM).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AbsWindow zoom = reader.mControl.getWindow(900000001);
        assertTrue(zoom instanceof WindowZoom);
        boolean enabled = ConfigMgr.getInstance().getReadConfig().mEnableChmZoom;

        zoom.findViewById(R.id.setting_read_disable_zoom_id).performClick();

        assertEquals(!enabled, ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
    }
}
