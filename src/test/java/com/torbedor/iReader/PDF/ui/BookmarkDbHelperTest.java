package com.torbedor.iReader.PDF.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PDF reader's bookmarks, kept per file and page in the app's bookmark database. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDbHelperTest {

    private static Bookmark mark(String file, int page, long time) {
        Bookmark b = new Bookmark();
        b.setFileIdentity(file);
        b.setPageIndex(page);
        b.setAddedTime(time);
        return b;
    }

    @Test
    public void aBookmarkIsKeptAndFoundByFileAndPage() {
        BookmarkDbHelper db = BookmarkDbHelper.getInstance();
        db.insertBookmark(mark("/sdcard/a.pdf", 3, 100L));

        Bookmark found = db.findBookmark("/sdcard/a.pdf", 3);
        assertEquals(100L, found.getAddedTime());
        assertNull(db.findBookmark("/sdcard/a.pdf", 4));
        assertNull(db.findBookmark("/sdcard/b.pdf", 3));
    }

    @Test
    public void aFileListsItsBookmarksNewestFirstAndDeletesOnlyItsOwn() {
        BookmarkDbHelper db = BookmarkDbHelper.getInstance();
        db.insertBookmark(mark("/sdcard/c.pdf", 1, 100L));
        db.insertBookmark(mark("/sdcard/c.pdf", 9, 300L));
        db.insertBookmark(mark("/sdcard/d.pdf", 2, 200L));

        Cursor c = db.queryByFileIdentity("/sdcard/c.pdf");
        c.moveToFirst();
        assertEquals(9, db.readBookmark(c).getPageIndex());
        c.moveToNext();
        assertEquals(1, db.readBookmark(c).getPageIndex());
        assertEquals(2, c.getCount());
        c.close();

        db.deleteBookmark(mark("/sdcard/c.pdf", 9, 0L));
        assertNull(db.findBookmark("/sdcard/c.pdf", 9));
        db.deleteByFileIdentity("/sdcard/c.pdf");
        assertNull(db.findBookmark("/sdcard/c.pdf", 1));
        assertEquals(2, db.findBookmark("/sdcard/d.pdf", 2).getPageIndex());
    }
}
