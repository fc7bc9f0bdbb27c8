package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;


import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.ui.window.WindowReadSearch;

import com.torbedor.iReader.JNI.runtime.BookHighLight;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.ShownToast;

import java.io.File;
import java.io.FileWriter;

import app.bookshelf.Shelf;

/** A TXT book opened from the shelf into the reader, through the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BookBrowserTxtTest {

    @Before
    public void openWithoutAnimation() {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
    }

    /** A text book of three chapters on the shelf. */
    public static BookItem putBook(String name) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), name + ".txt");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        for (int i = 1; i <= 3; i++) {
            writer.write("Chapter " + i + "\n");
            for (int j = 0; j < 60; j++) {
                writer.write("Line " + j + " of chapter " + i + " of " + name + ", a little longer than one row.\n");
            }
        }
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = name;
        book.mType = 1;
        DBAdapter.getInstance().insertBook(book);
        return book;
    }

    /** The reader started as the shelf starts it. */
    public static Activity_BookBrowser_TXT open(BookItem book) {
        return open(new Intent().putExtra("FilePath", book.mFile));
    }

    /** The reader started with that intent, with its surface laid out at a phone's size. */
    public static Activity_BookBrowser_TXT open(Intent intent) {
        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, intent)
                .setup().get();
        SurfaceHolder holder = reader.bookView.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(reader.bookView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 480, 800);
        }
        idle();
        return reader;
    }

    /** What the home screen starts, of that class, for a tap on the book's cover on its shelf. */
    static Intent tapCover(HomeActivity home, String path, Class<?> screen) {
        View cover = Shelf.cell(Shelf.fragment(home), path);
        Shelf.tap((View) cover.getParent(), cover);
        return Shelf.started(home, screen);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reading menu opened by a tap in the middle of the page, and its top-bar button with that id pressed. */
    static void pressMenuButton(Activity_BookBrowser_TXT reader, int id) {
        if (reader.mControl.isShowing(900000000)) {
            BookBrowserToolsTest.touch(reader.bookView, 240, 400);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        View button = BookBrowserToolsTest.openMenu(reader).findViewById(id);
        assertTrue(button.isShown());
        button.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The menu's contents opened and the chapter at that place of the list tapped. */
    static void pickChapter(Activity_BookBrowser_TXT reader, int index) {
        BookBrowserToolsTest.pressMenuItem(reader, 5);
        ListView list = (ListView) reader.mControl.getWindow(900000008).findViewById(R.id.list_id);
        assertTrue(list.isShown());
        list.performItemClick(null, index, index);
        idle();
    }

    /** A tap on the right third of the page; on a first opening a tap on the reading guide takes it away first. */
    static void turnPage(Activity_BookBrowser_TXT reader) {
        View guide = BookBrowserToolsTest.find(reader.contentContainer, reader.getString(R.string.guide_tip));
        if (guide != null) {
            guide.performClick();
        }
        BookBrowserToolsTest.touch(reader.bookView, 440, 400);
    }

    @Test
    public void aTxtBookOpensAtItsFirstChapterAndPagesForward() throws Exception {
        BookItem book = putBook("Quiet Hills");
        Activity_BookBrowser_TXT reader = open(book);

        assertTrue(reader.layoutCore.isBookOpened());
        assertEquals(3, reader.layoutCore.getCatalogCount());
        assertEquals("Chapter 1", reader.layoutCore.getChapterNameCur());
        assertTrue(reader.layoutCore.getBookPageCount() > 3);
        int page = reader.layoutCore.getPageIndexCur();
        turnPage(reader);
        assertEquals(page + 1, reader.layoutCore.getPageIndexCur());
    }

    @Test
    public void aBookmarkIsAddedToThePageAndRemovedAgain() throws Exception {
        BookItem book = putBook("Long Shore");
        Activity_BookBrowser_TXT reader = open(book);
        turnPage(reader);

        pressMenuButton(reader, R.id.menu_head_mark);
        assertEquals(1, DBAdapter.getInstance().queryBookMarksA(book.mID).size());
        assertEquals(reader.getString(R.string.toast_read_add_mark_success), ShownToast.latest());
        assertTrue(reader.layoutCore.isPositionInCurPage(
                DBAdapter.getInstance().queryBookMarksA(book.mID).get(0).position));

        // on the marked page the menu's bookmark button takes the mark away
        pressMenuButton(reader, R.id.menu_head_mark);
        assertEquals(0, DBAdapter.getInstance().queryBookMarksA(book.mID).size());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aChapterPickedInTheTableOfContentsIsShown() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Far Fields"));

        // the contents window: the book's name, its tab bar and the page of the tapped tab
        BookBrowserToolsTest.pressMenuItem(reader, 5);
        View contents = reader.mControl.getWindow(900000008);
        for (int id : new int[] {R.id.chap_list_title, R.id.aliquot_ex, R.id.chap_list_div}) {
            Views.roomy(contents.findViewById(id));
        }
        BookBrowserToolsTest.click(contents, reader.getString(R.string.read_chap));
        ListView list = (ListView) contents.findViewById(R.id.list_id);
        Views.roomy(list);
        list.performItemClick(null, 2, 2);
        idle();

        assertEquals(2, reader.layoutCore.getChapIndexCur());
        assertEquals("Chapter 3", reader.layoutCore.getChapterNameCur());

        // opened again: its content once
        BookBrowserToolsTest.pressMenuItem(reader, 5);
        assertEquals(1, reader.mControl.getWindow(900000008).getChildCount());
        assertTrue(reader.mControl.getWindow(900000008).findViewById(R.id.list_id).isShown());
    }

    @Test
    public void aLongPressedWordIsHighlightedAndCopied() throws Exception {
        BookItem book = putBook("Wide Sea");
        Activity_BookBrowser_TXT reader = open(book);

        // the first touch takes away the reading guide shown on a first opening
        press(reader, 240, 400, 0);
        press(reader, 120, 200, 700);
        assertTrue(reader.mControl.isShowing(900000003));
        String word = reader.layoutCore.getHighlightContent(-1, 0);
        assertTrue(word.length() > 0);

        // the second colour of the panel
        Views.first(reader.mControl.getWindow(900000003), View.class, v -> v.getBackground() instanceof GradientDrawable
                && ((GradientDrawable) v.getBackground()).getColor().getDefaultColor() == -11093194).performClick();
        idle();
        List<BookHighLight> saved = DBAdapter.getInstance().queryHighLightsList(book.mID);
        assertEquals(1, saved.size());
        assertEquals(-11093194, saved.get(0).color);
        assertEquals(word, saved.get(0).summary);

        // a tap on the highlight opens its panel again, where it is copied
        BookBrowserToolsTest.touch(reader.bookView, 120, 200);
        assertTrue(reader.mControl.isShowing(900000003));
        BookBrowserToolsTest.click(reader.mControl.getWindow(900000003), reader.getString(R.string.highlight_copy));
        ClipboardManager clip = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(word, clip.getText().toString());
    }

    @Test
    public void aSearchedPhraseIsFoundAndItsPageShown() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Cold River"));

        pressMenuButton(reader, R.id.menu_head_search);
        WindowReadSearch search = (WindowReadSearch) reader.mControl.getWindow(800000000);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        idle();
        // "Search this book" under the search bar
        Views.roomy(search.findViewById(R.id.search_keycode_start));
        Views.roomy(box);
        box.setText("line 7 of chapter 3");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, search.adapter.getCount());

        SearchItem hit = (SearchItem) search.adapter.getItem(0);
        ListView results = (ListView) search.findViewById(R.id.reading__search_text_view__result);
        idle();
        Views.roomy(results.getChildAt(0));
        results.performItemClick(null, 0, 0);
        idle();
        assertEquals(2, reader.layoutCore.getChapIndexCur());
        assertTrue(reader.layoutCore.isPositionInCurPage(hit.mSearchPositionS));
    }

    @Test
    public void theMenusMoreButtonOffersTheBookmarkAndSearch() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Dry Creek"));

        // opened, closed with Back and opened again: its list once
        pressMenuButton(reader, R.id.menu_head_more);
        BookBrowserToolsTest.back(reader);
        pressMenuButton(reader, R.id.menu_head_more);
        View more = reader.mControl.getWindow(900000001);
        assertEquals(1, reader.mControl.getWindow(900000001).getChildCount());
        assertTrue(shows(more, reader.getString(R.string.read_mark_change)));
        Views.first(more, TextView.class, t -> reader.getString(R.string.read_search).equals(t.getText().toString())).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(reader.mControl.getWindow(800000000) instanceof WindowReadSearch);

        // its back button closes it
        View back = reader.mControl.getWindow(800000000).findViewById(R.id.search_back);
        idle();
        Views.roomy(back);
        back.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(!reader.mControl.isShowing(800000000));
    }

    @Test
    public void theRestReminderComesAfterTheSetMinutesOfReading() throws Exception {
        new com.torbedor.iReader.read.Config.ConfigChanger().setRestMindTime(30);
        Activity_BookBrowser_TXT reader = open(putBook("Slow Dawn"));

        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals(null, shadowOf(reader).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(Activity_RestMinder.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean shows(View v, String text) {
        return Views.first(v, TextView.class, t -> text.equals(t.getText().toString())) != null;
    }

    /** A finger put on the page at x, y and lifted after ms milliseconds. */
    private static void press(Activity_BookBrowser_TXT reader, int x, int y, int ms) {
        long t = SystemClock.uptimeMillis();
        reader.bookView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        reader.bookView.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
