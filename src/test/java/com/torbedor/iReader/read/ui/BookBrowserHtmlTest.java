package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import app.bookshelf.Shelf;

/** An HTML book from the shelf, opened in the web page reader, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserHtmlTest {

    @Test
    public void anHtmlBookOpensItsPageInTheWebView() throws Exception {
        Activity_BookBrowser_HTML reader = open();
        assertTrue(reader.book.isBookOpened());
        assertTrue(shadowOf(reader.bookView).getLastLoadedUrl().contains("Small"));
    }

    @Test
    public void theMenusBookmarkButtonMarksThePageAndTakesTheMarkAway() throws Exception {
        Activity_BookBrowser_HTML reader = open();

        menuButton(reader, R.id.menu_head_mark).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(reader.getString(R.string.toast_read_add_mark_success), ShownToast.latest());

        // the menu opened again on the marked page: its bookmark button takes the mark away
        menuButton(reader, R.id.menu_head_mark).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("Deleted", ShownToast.latest());
    }

    @Test
    public void theMenusMoreButtonOffersTheBookmark() throws Exception {
        Activity_BookBrowser_HTML reader = open();

        menuButton(reader, R.id.menu_head_more).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Views.first(reader.mControl.getWindow(900000001), TextView.class, t -> "Add bookmark".equals(t.getText().toString())).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(reader.getString(R.string.toast_read_add_mark_success), ShownToast.latest());
    }

    @Test
    public void theMenusEyeCareButtonTurnsEyeCareOverAndALongPressOpensItsSettings() throws Exception {
        Activity_BookBrowser_HTML reader = open();
        boolean on = ConfigMgr.getInstance().getReadConfig().mProtectEyes;

        menuButton(reader, R.id.menu_head_eyes).performClick();
        assertEquals(!on, ConfigMgr.getInstance().getReadConfig().mProtectEyes);

        // the menu opened again shows the eye-care icon of the new state
        ImageView eyes = (ImageView) menuButton(reader, R.id.menu_head_eyes);
        assertEquals(on ? R.drawable.icon_item_eye_mode : R.drawable.icon_item_eye_mode_f,
                shadowOf(eyes.getDrawable()).getCreatedFromResId());
        eyes.performLongClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
    }

    @Test
    public void theMenusImmersiveButtonHidesTheNavigationBar() throws Exception {
        Activity_BookBrowser_HTML reader = open();
        // a phone whose navigation bar takes part of the screen, with immersive reading allowed
        Display display = reader.getApplicationContext().getSystemService(WindowManager.class).getDefaultDisplay();
        shadowOf(display).setRealHeight(display.getHeight() + 96);
        ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive = true;

        View button = menuButton(reader, R.id.menu_head_immersive);
        View decor = reader.getWindow().getDecorView();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        button.performClick();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void withAutomaticBrightnessThePageKeepsTheSystemsBrightness() throws Exception {
        // the phone's own brightness at 102 of 255, and the reader left to follow it (its default)
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        Activity_BookBrowser_HTML reader = open();
        assertTrue(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        assertEquals(0.4f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    /** An HTML book opened by a tap on its cover on the shelf, its page loaded. */
    private static Activity_BookBrowser_HTML open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), "Small Town.html");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("<html><head><title>Small Town</title></head><body><h1>Part 1</h1><p>Streets.</p></body></html>");
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = "Small Town";
        book.mType = 4;
        DBAdapter.getInstance().insertBook(book);

        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        Activity_BookBrowser_HTML reader = Robolectric.buildActivity(Activity_BookBrowser_HTML.class,
                BookBrowserTxtTest.tapCover(Shelf.home(), book.mFile, Activity_BookBrowser_HTML.class)).setup().get();
        for (int i = 0; i < 250 && shadowOf(reader.bookView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reader;
    }

    /**
     * The menu opened (after closing it if it is open) by the menu key (the tap in the middle of the page needs the page's size,
     * which the web view has none of here) and the top-bar button with that id.
     */
    private static View menuButton(Activity_BookBrowser_HTML reader, int id) {
        if (reader.mControl.isShowing(900000000)) {
            pressMenuKey(reader);
        }
        pressMenuKey(reader);
        View button = reader.mControl.getWindow(900000000).findViewById(id);
        assertTrue(button.isShown());
        return button;
    }

    private static void pressMenuKey(Activity_BookBrowser_HTML reader) {
        View decor = reader.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
