package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The chapter list of a comic: the catalogue comes from the stand-in server, the sort button turns
 * its order around (and keeps it), and a bookmark opens the reader where it was set.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonChaptersTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActivityCartoonChapters open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonChapters.class)
                .putExtra("cartoonId", "10006").putExtra("bookName", "Paper Comets").putExtra("readingChapterId", 3);
        return Robolectric.buildActivity(ActivityCartoonChapters.class, intent).setup().get();
    }

    @Test
    public void chaptersLoadAndTheSortButtonReversesThem() throws Exception {
        final ActivityCartoonChapters chapters = open();
        Await.until(() -> chapters.chapterAdapter.getCount() == 25);
        assertEquals(1, chapters.chapterAdapter.getChapter(0).chapterId);
        assertTrue(chapters.chapterAdapter.getChapter(0).free);
        assertFalse(chapters.chapterAdapter.getChapter(5).free);

        chapters.sortButton.performClick();

        assertEquals(25, chapters.chapterAdapter.getChapter(0).chapterId);
        assertTrue(CartoonHelper.isChapterDesc("10006"));
        ActivityCartoonChapters again = open();
        Await.until(() -> again.chapterAdapter.getCount() == 25);
        assertEquals(25, again.chapterAdapter.getChapter(0).chapterId);
    }

    @Test
    public void aBookmarkOpensTheReaderAtItsPage() throws Exception {
        BookItem book = CartoonUtils.getOrCreateBook("10006", 1, 1);
        BookMark mark = new BookMark();
        mark.bookId = book.mID;
        BookItem position = new BookItem();
        CartoonUtils.setReadPosition(position, 4, 2);
        mark.position = position.mReadPosition;
        mark.summary = "Chapter 4";
        DBAdapter.getInstance().insertBookMark(mark);

        ActivityCartoonChapters chapters = open();
        View row = chapters.bookmarkAdapter.getView(0, null, null);
        new BookmarkItemClickListener(chapters).onItemClick(null, row, 0, 0);

        Intent started = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ActivityCartoon.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("paintId", 0));
        assertEquals(2, started.getIntExtra("pageId", 0));
        assertTrue(chapters.isFinishing());
    }
}
