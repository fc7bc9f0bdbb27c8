package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.widget.ListView;

import com.torbedor.iReader.app.ui.ShownToast;

import java.io.File;
import java.io.FileWriter;

/** A TXT book opened from the shelf into the reader, through the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserTxtTest {

    @Before
    public void openWithoutAnimation() {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
    }

    /** A text book of three chapters on the shelf. */
    static BookItem putBook(String name) throws Exception {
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

    /** The reader started as the shelf starts it, with its surface laid out at a phone's size. */
    static Activity_BookBrowser_TXT open(BookItem book) {
        Intent intent = new Intent().putExtra("FilePath", book.mFile);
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        reader.layoutCore.onNextPage(0, 0);
        idle();
        assertEquals(page + 1, reader.layoutCore.getPageIndexCur());
    }

    @Test
    public void aBookmarkIsAddedToThePageAndRemovedAgain() throws Exception {
        BookItem book = putBook("Long Shore");
        Activity_BookBrowser_TXT reader = open(book);
        reader.layoutCore.onNextPage(0, 0);
        BookMenuBarListener menu = new BookMenuBarListener(new ShowReadMenuTask(reader));

        menu.onMenuBar(900000000, 3, 0, 0);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, DBAdapter.getInstance().queryBookMarksA(book.mID).size());
        assertEquals(reader.getString(R.string.toast_read_add_mark_success), ShownToast.latest());
        assertTrue(reader.layoutCore.isPositionInCurPage(
                DBAdapter.getInstance().queryBookMarksA(book.mID).get(0).position));

        menu.onMenuBar(900000000, 20, 0, 0);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, DBAdapter.getInstance().queryBookMarksA(book.mID).size());
    }

    @Test
    public void aChapterPickedInTheTableOfContentsIsShown() throws Exception {
        Activity_BookBrowser_TXT reader = open(putBook("Far Fields"));

        reader.initBookDialog(false);
        idle();
        ListView list = (ListView) reader.mControl.getWindow(900000008).findViewById(R.id.list_id);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        idle();

        assertEquals(2, reader.layoutCore.getChapIndexCur());
        assertEquals("Chapter 3", reader.layoutCore.getChapterNameCur());
    }
}
