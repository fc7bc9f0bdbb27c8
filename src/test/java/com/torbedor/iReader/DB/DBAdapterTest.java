package com.torbedor.iReader.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.bookquery.BookLoader;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Before
    public void freshStart() throws Exception {
        AppRestart.restart();
    }

    private static BookItem book(String path, String className) {
        BookItem b = new BookItem(path);
        b.mClass = className;
        return b;
    }

    /** The shelf's rows in the order the bookshelf shows them (BookShelfFragment.loadShelfCursor). */
    private static List<String> shelf() {
        Cursor c = DBAdapter.getInstance().execRawQuery(
                "select * from shelfitem where shelfItemType <> 3 and shelfItemType <> 4 order by shelfItemOrder");
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex("shelfItemId"));
            rows.add(id == -1 ? "folder " + c.getString(c.getColumnIndex("shelfItemClass"))
                    : DBAdapter.getInstance().queryBook(id).mName);
        }
        c.close();
        return rows;
    }

    @Test
    public void theShelfSurvivesARestart() throws Exception {
        DBAdapter db = DBAdapter.getInstance();
        db.insertBook(book("/sdcard/Books/first.txt", "书架"));
        BookItem stored = book("/sdcard/Novels/second.epub", "Novels");
        stored.mBookID = 7001;
        db.localInsertBook(stored, 3);
        db.insertBook(book("/sdcard/Books/third.epub", null));

        AppRestart.restart();

        assertEquals("[third, folder Novels, first]", shelf().toString());
        final List<BookItem> loaded = new ArrayList<BookItem>();
        final CountDownLatch done = new CountDownLatch(1);
        BookLoader.loadAllBooks(new BookLoader.BookLoadCallback() {
            public void onBooksLoaded(List<BookItem> books) {
                loaded.addAll(books);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, loaded.size());
        assertEquals("/sdcard/Novels/second.epub", loaded.get(0).mFile);
        assertEquals("Novels", loaded.get(0).mClass);
    }

    @Test
    public void readingABookMovesItToTheFrontAndAnEmptiedFolderGoes() {
        DBAdapter db = DBAdapter.getInstance();
        BookItem first = book("/sdcard/a.txt", "书架");
        db.insertBook(first);
        BookItem inFolder = book("/sdcard/b.txt", "Old");
        db.insertBook(inFolder);
        db.insertBook(book("/sdcard/c.txt", "书架"));

        db.pushBookToFirstOrder(first.mID);
        assertEquals("[a, c, folder Old]", shelf().toString());

        db.updateBookClass(inFolder.mID, "书架");
        db.updateShelfItemAll(inFolder.mID, "书架", -1, db.queryFirstOrder() - 1, 1);
        db.deleteFolderIfIsEmpty("Old");
        assertEquals("[b, a, c]", shelf().toString());

        assertTrue(db.deleteBook("/sdcard/b.txt"));
        assertFalse(db.deleteBook("/sdcard/b.txt"));
        assertEquals("[a, c]", shelf().toString());
    }

    @Test
    public void aBookmarkSurvivesARestart() throws Exception {
        BookItem b = book("/sdcard/marked.txt", "书架");
        DBAdapter.getInstance().insertBook(b);
        BookMark mark = new BookMark();
        mark.bookId = b.mID;
        mark.position = "chap:3,para:12";
        mark.percent = 0.25f;
        mark.summary = "It was a bright cold day";
        mark.time = 1234L;
        DBAdapter.getInstance().insertBookMark(mark);

        AppRestart.restart();

        ArrayList<BookMark> marks = DBAdapter.getInstance().queryBookMarksA(b.mID);
        assertEquals(1, marks.size());
        assertEquals("chap:3,para:12", marks.get(0).position);
        assertEquals("It was a bright cold day", marks.get(0).summary);
        assertTrue(DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(b.mID, "chap:3,para:12"));
        assertTrue(DBAdapter.getInstance().deleteBookMark(marks.get(0).id));
        assertFalse(DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(b.mID, "chap:3,para:12"));
    }

    @Test
    public void aHighlightAndItsNoteSurviveARestart() throws Exception {
        BookItem b = book("/sdcard/noted.txt", "书架");
        DBAdapter.getInstance().insertBook(b);
        BookHighLight h = new BookHighLight();
        h.bookId = b.mID;
        h.positionS = "chap:1,char:10";
        h.positionE = "chap:1,char:42";
        h.summary = "the clocks were striking";
        h.color = 0xFFFFCC00;
        long id = DBAdapter.getInstance().insertHighLight(h);
        assertEquals(BookHighLight.TYPE_HIGHLIGHT, h.getType());
        h.remark = "thirteen!";
        DBAdapter.getInstance().updateHighLight(h);

        AppRestart.restart();

        BookHighLight read = DBAdapter.getInstance().queryHighLightByKeyID(id);
        assertEquals("chap:1,char:42", read.positionE);
        assertEquals("thirteen!", read.remark);
        assertEquals(BookHighLight.TYPE_NOTE, read.getType());
        assertEquals(1, DBAdapter.getInstance().queryHighLightsList(b.mID).size());
        DBAdapter.getInstance().deleteBook("/sdcard/noted.txt");
        assertEquals(0, DBAdapter.getInstance().queryHighLightsList(b.mID).size());
    }
}
