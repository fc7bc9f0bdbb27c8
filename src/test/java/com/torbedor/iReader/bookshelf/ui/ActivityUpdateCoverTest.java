package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bookshelf.Shelf;

/** Changing a book's cover: picking the default cover puts the book's own cover back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUpdateCoverTest {

    @Test
    public void pickingTheDefaultCoverRestoresTheBooksOwnCover() throws Exception {
        BookItem book = Shelf.putBook("Painted Door");
        book = DBAdapter.getInstance().queryBook(book.mFile);
        book.mCoverPath = PATH.getCoverDir() + "other.jpg";
        DBAdapter.getInstance().updateBook(book);

        ActivityUpdateCover screen = Robolectric.buildActivity(ActivityUpdateCover.class,
                new Intent().putExtra("BookPath", book.mFile)).setup().get();
        Shelf.idle();
        GridView covers = (GridView) screen.findViewById(R.id.skin_grid_id);
        covers.performItemClick(covers.getChildAt(0), 0, 0);

        assertEquals(PATH.getCoverJpgFor(book.mFile), DBAdapter.getInstance().queryBook(book.mFile).mCoverPath);
    }
}
