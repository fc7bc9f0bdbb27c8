package com.torbedor.iReader.read.ui;

import static com.torbedor.iReader.read.ui.BookBrowserTxtTest.idle;
import static com.torbedor.iReader.read.ui.BookBrowserTxtTest.open;
import static com.torbedor.iReader.read.ui.BookBrowserTxtTest.putBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.AppRestart;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareType;
import com.torbedor.iReader.Platform.Share.UIShare;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Config.ThemeItem;
import com.torbedor.iReader.read.Config.ThemeStyle;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.window.ReadTabs;
import com.torbedor.iReader.ui.window.WindowBase;

import app.bookshelf.builtin.BuiltInBookManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The reader's menus and panels: progress and chapters, notes, look-up and reading settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BookBrowserToolsTest {

    @Before
    public void startAsTheAppDoes() throws Exception {
        // each test is a new run of the app: its data folders, settings and reading themes
        AppRestart.restart();
        new File(PATH.getSharedPrefsDir()).mkdirs();
        BuiltInBookManager.getInstance().copyThemeAssets();
        ConfigMgr.getInstance().loadConfig();
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
    }

    @Test
    public void theMenusProgressBarAndChapterButtonsMoveThroughTheBook() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Dry Plains"));
        WindowBase menu = openMenu(reader);

        Slider slider = (Slider) menu.findViewById(R.id.read_jump_group_id);
        touch(slider, slider.getWidth() * 0.8f, 0);
        idle();
        assertEquals(2, reader.layoutCore.getChapIndexCur());

        menu.findViewById(R.id.read_pre_Chap).performClick();
        idle();
        assertEquals("Chapter 2", reader.layoutCore.getChapterNameCur());
        menu.findViewById(R.id.read_pre_Chap).performClick();
        menu.findViewById(R.id.read_pre_Chap).performClick();
        idle();
        assertEquals(0, reader.layoutCore.getChapIndexCur());
        assertEquals(reader.getString(R.string.read_pre_Chap_frist), ShownToast.latest());
        menu.findViewById(R.id.read_next_Chap).performClick();
        idle();
        assertEquals("Chapter 2", reader.layoutCore.getChapterNameCur());
        TextView chapter = (TextView) menu.findViewById(R.id.read_chap_Name);
        assertTrue(chapter.isShown());
        assertEquals("Chapter 2", chapter.getText().toString());
    }

    @Test
    public void aNoteWrittenOnASelectionIsSavedWithIt() throws Exception {
        BookItem book = putBook("Deep Wood");
        Activity_BookBrowser_TXT reader = open(book);

        click(select(reader), reader.getString(R.string.highlight_note));
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.share_edit_note)).setText("Remember this line");
        click(editor.getWindow().getDecorView(), "Save");
        idle();

        List<BookHighLight> saved = DBAdapter.getInstance().queryHighLightsList(book.mID);
        assertEquals(1, saved.size());
        assertEquals("Remember this line", saved.get(0).remark);
    }

    @Test
    public void anExcerptIsSharedBySmsChosenInThePicker() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Activity_BookBrowser_TXT reader = open(putBook("High Moor"));
            Share.getInstance().init(reader); // as the start of the app does

            View panel = select(reader);
            String excerpt = reader.layoutCore.getHighlightContent(-1, 0);
            click(panel, reader.getString(R.string.highlight_share));
            UIShare picker = (UIShare) ShadowDialog.getLatestDialog();
            GridView grid = ReflectionHelpers.getField(picker, "mGridView");
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if ("sms".equals(((ShareType) grid.getAdapter().getItem(i)).mType)) {
                    grid.performItemClick(null, i, i);
                }
            }
            idle();
            // a note's excerpt may be worded before it goes
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share");

            Intent composer = shadowOf(reader).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, composer.getAction());
            assertTrue(composer.getStringExtra("sms_body").contains(excerpt));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTypoReportGoesToTheService() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Activity_BookBrowser_TXT reader = open(putBook("Stone Bridge"));
            View panel = select(reader);
            String excerpt = reader.layoutCore.getHighlightContent(-1, 0);
            click(panel, reader.getString(R.string.highlight_more));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reader.getString(R.string.book_error_ad));
            for (int i = 0; i < 250 && server.store.list("typo_reports").isEmpty(); i++) {
                Thread.sleep(20);
                idle();
            }

            Map<String, Object> report = server.store.list("typo_reports").get(0);
            assertEquals("Stone Bridge", report.get("book"));
            assertEquals("3", report.get("type"));
            assertEquals(excerpt, report.get("message"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutTheDictionaryPluginAWordIsLookedUpOnTheWeb() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Salt Marsh"));

        View panel = select(reader);
        String word = reader.layoutCore.getHighlightContent(-1, 0);
        assertEquals(null, find(panel, reader.getString(R.string.highlight_dict_new)));
        click(panel, reader.getString(R.string.highlight_search));

        Intent lookUp = shadowOf(reader).getNextStartedActivity();
        assertEquals(ActivityDictOnline.class.getName(), lookUp.getComponent().getClassName());
        assertTrue(lookUp.getStringExtra("url").endsWith("as_epq=" + word));
    }

    @Test
    public void aNightColourPickedInTheSettingsTurnsNightModeOnAndADayColourOff() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Dark Lake"));
        View settings = openSettings(reader);

        tagged(settings, "theme_bg_yejian").performClick();
        idle();
        assertTrue(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        assertEquals(ThemeStyle.load("theme_bg_yejian").bgColor, reader.configChanger.getRenderConfig().getBgColor());

        tagged(settings, "theme_pager").performClick();
        idle();
        assertFalse(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        assertEquals(ThemeStyle.load("theme_pager").bgColor, reader.configChanger.getRenderConfig().getBgColor());
    }

    @Test
    public void aWiderSpacingPickedInTheSettingsLaysTheBookOutOnMorePages() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Open Sky"));
        int pages = reader.layoutCore.getBookPageCount();
        View settings = openSettings(reader);

        tagged(settings, "theme_fresh").performClick();
        idle();
        assertEquals("theme_fresh", ConfigMgr.getInstance().getReadConfig().mUseStyle);
        assertTrue(reader.layoutCore.getBookPageCount() > pages);
    }

    @Test
    public void aLargerFontLaysTheBookOutOnMorePages() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Tall Trees"));
        int pages = reader.layoutCore.getBookPageCount();
        int size = ConfigMgr.getInstance().getReadConfig().mFontSize;
        View settings = openSettings(reader);

        // the settings' bigger-font button, pressed three times
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.slider_font_add).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        int shown = ((Slider) settings.findViewById(R.id.slider_font_size)).getValue();
        assertTrue(shown > size);
        assertEquals(shown, ConfigMgr.getInstance().getReadConfig().mFontSize);
        assertTrue(reader.layoutCore.getBookPageCount() > pages);

        // closed with Back and opened from the menu again, twice: its three tabs, shown once, and the size set
        for (int i = 0; i < 2; i++) {
            back(reader);
            assertFalse(reader.mControl.isShowing(900000001));
            settings = openSettings(reader);
            assertEquals(1, ((WindowBase) settings).mButtomLayout.getChildCount());
            assertEquals(3, ((TabLayout) settings.findViewById(R.id.read_setting_tab)).getTabCount());
            Slider font = (Slider) settings.findViewById(R.id.slider_font_size);
            assertTrue(font.isShown());
            assertEquals(shown, font.getValue());
        }
    }

    @Test
    public void theBrightnessSliderDimsTheScreenOnceTheSystemBrightnessIsLeft() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Pale Moon"));
        View settings = openSettings(reader);
        Slider slider = (Slider) settings.findViewById(R.id.read_bright_adjust_group_id);
        assertFalse(slider.isEnabled());

        settings.findViewById(R.id.bright_left_icon).performClick();
        // the slider touched at its left end, the lowest brightness it offers (10 of 100)
        touch(slider, 0, 0);
        assertFalse(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        assertEquals(0.1f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void theHorizontalScreenSwitchTurnsTheReaderToLandscape() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Wide Field"));
        View row = autoPage(reader).findViewById(R.id.window_read_setting_screen_mode_content);

        Views.roomy(row);
        row.performClick();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        assertFalse(reader.mControl.isShowing(900000001));
    }

    @Test
    public void aPageTurnEffectIsPickedFromTheSettings() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Flat Sands"));
        View row = autoPage(reader).findViewById(R.id.window_read_setting_read_mode);

        Views.roomy(row);
        row.performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reader.getString(R.string.pageturn_effect_scroll));
        assertEquals(3, ConfigMgr.getInstance().getReadConfig().mBookEffectMode);
        assertEquals(Config_Read.PageTurnMode.Scroll, ConfigMgr.getInstance().getReadConfig().mPageTurnMode);
    }

    @Test
    public void autoPagingTurnsThePagesByItself() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Long Road"));
        View row = autoPage(reader).findViewById(R.id.window_read_setting_auto_screen_check_content);
        int page = reader.layoutCore.getPageIndexCur();

        Views.roomy(row);
        row.performClick();
        idle();
        assertFalse(reader.mControl.isShowing(900000001));
        assertTrue(reader.layoutCore.mIsAutoScrolling);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(reader.layoutCore.getPageIndexCur() > page);
    }

    /**
     * The read-type and style windows: no menu item opens them now (their ids are not in the reading menu), so the
     * reader's own calls show them; their choices have room and a page-turn effect is picked.
     */
    @Test
    public void theReadTypeAndStyleWindowsShowTheirChoices() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Still Pond"));
        reader.showReadTypeWindow();
        idle();
        View type = reader.mControl.getWindow(900000001);
        for (int id : new int[]{R.id.auto_read_ll, R.id.adjust_screen_ll, R.id.pageturn_effect_page_id,
                R.id.pageturn_effect_full_id, R.id.pageturn_effect_scroll_id, R.id.pageturn_effect_null_id}) {
            Views.roomy(type.findViewById(id));
        }
        type.findViewById(R.id.pageturn_effect_scroll_id).performClick();
        assertEquals(3, ConfigMgr.getInstance().getReadConfig().mBookEffectMode);

        reader.mControl.dissmiss(900000001);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        reader.showStyleWindow();
        idle();
        View style = reader.mControl.getWindow(900000001);
        Views.roomy(style.findViewById(R.id.read_Theme_more));
        Views.roomy(style.findViewById(R.id.read_style_more));
        Views.roomy(tagged(style, "theme_bg_yejian"));
    }

    /** The reading settings' third tab (auto paging, screen and page-turn rows), tapped as a user does. */
    static View autoPage(Activity_BookBrowser_TXT reader) {
        View settings = openSettings(reader);
        ReadTabs.tap(settings, 2);
        return settings;
    }

    /** The reading settings, opened from the reading menu. */
    static View openSettings(Activity_BookBrowser_TXT reader) {
        pressMenuItem(reader, 1);
        assertTrue(reader.mControl.isShowing(900000001));
        return reader.mControl.getWindow(900000001);
    }

    /** The reading menu opened and its bottom-bar button of that menu id pressed (5 contents, 1 settings). */
    static void pressMenuItem(Activity_BookBrowser_TXT reader, int id) {
        View item = Views.first(openMenu(reader), View.class, v -> v.getTag() instanceof MenuItem && ((MenuItem) v.getTag()).mId == id);
        assertTrue(item.isShown());
        item.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The view under root tagged with the theme or style of that name. */
    static View tagged(View root, String name) {
        return Views.first(root, View.class, v -> v.getTag() instanceof ThemeItem && name.equals(((ThemeItem) v.getTag()).name));
    }

    /** The reading menu, opened by a tap in the middle of the page. */
    static WindowBase openMenu(Activity_BookBrowser_TXT reader) {
        touch(reader.bookView, 240, 400);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(reader.mControl.isShowing(900000000));
        return (WindowBase) reader.mControl.getWindow(900000000);
    }

    /** A word long-pressed on the page: the panel of what can be done with it. */
    static View select(Activity_BookBrowser_TXT reader) {
        // the first touch takes away the reading guide shown on a first opening
        touch(reader.bookView, 240, 400);
        long t = SystemClock.uptimeMillis();
        reader.bookView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, 200, 0));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        reader.bookView.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 120, 200, 0));
        idle();
        assertTrue(reader.mControl.isShowing(900000003));
        return reader.mControl.getWindow(900000003);
    }

    /** The view under root that shows text, or null. */
    static View find(View root, String text) {
        return Views.first(root, TextView.class, v -> text.equals(v.getText().toString()));
    }

    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue(text, view != null && view.performClick());
        idle();
    }

    /** The Back key pressed and let go, and the closing window's animation run. */
    public static void back(Activity reader) {
        reader.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reader.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A short tap at x, y. */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
