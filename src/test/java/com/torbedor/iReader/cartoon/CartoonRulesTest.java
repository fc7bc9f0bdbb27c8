package com.torbedor.iReader.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The rules the comic reader rests on: which view mode a comic opens in, how a chapter's pages are
 * cut, and how a reading position is written and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonRulesTest {

    @Test
    public void viewModeFollowsTheChoiceOnlyWhereTheComicAllowsIt() {
        assertEquals(CartoonHelper.VIEW_PAGE_PORTRAIT, CartoonHelper.getViewMode(0));
        assertTrue(CartoonHelper.isPageMode(0));

        CartoonHelper.saveViewMode(true, 0, CartoonHelper.VIEW_SCROLL_PORTRAIT);
        assertTrue(CartoonHelper.isScrollMode(15));
        // A comic without the portrait scroll keeps its pages.
        assertEquals(CartoonHelper.VIEW_PAGE_PORTRAIT, CartoonHelper.getViewMode(CartoonHelper.VIEW_PAGE_PORTRAIT | CartoonHelper.VIEW_PAGE_LANDSCAPE));

        // Landscape chosen, but a comic with portrait views only stays portrait; one without them turns.
        CartoonHelper.setPortrait(0, false);
        assertTrue(CartoonHelper.isPortrait(CartoonHelper.VIEW_PAGE_PORTRAIT));
        assertFalse(CartoonHelper.isPortrait(15));
        assertFalse(CartoonHelper.isPortrait(CartoonHelper.VIEW_SCROLL_LANDSCAPE));
        assertEquals(CartoonHelper.VIEW_PAGE_LANDSCAPE, CartoonHelper.getViewMode(15));
    }

    @Test
    public void tallPagesAreCutIntoBandsOfTheirImage() {
        String json = "{\"bookID\":\"7\",\"bookName\":\"B\",\"chapID\":3,\"chapName\":\"C3\",\"readType\":15,\"pageList\":["
                + "{\"index\":1,\"type\":\"png\",\"url\":\"u1\",\"width\":700,\"height\":900},"
                + "{\"index\":2,\"type\":\"png\",\"url\":\"u2\",\"width\":700,\"height\":2500}]}";
        CartoonHeader header = CartoonUtils.parseHeader2(json);

        assertTrue(header.isSplit());
        List<CartoonHeader.CartoonPageInfo> pages = header.pageList;
        assertEquals(4, pages.size());
        CartoonHeader.CartoonPageInfo last = pages.get(3);
        assertEquals(4, last.pageIndex);
        assertEquals(2, last.sourceIndex);
        assertEquals(2000, last.offsetTop);
        assertEquals(2500, last.offsetBottom);
        assertEquals("u2", last.url);
        assertEquals(1, pages.get(0).pageIndex);
        assertEquals(null, CartoonUtils.parseHeader2("{\"bookID\":\"7\"}"));
    }

    @Test
    public void aReadingPositionIsReadBackAndABadOneOpensTheStart() {
        BookItem book = new BookItem();
        CartoonUtils.setReadPosition(book, 12, 3);
        int[] position = CartoonUtils.parseOpenPosition(book.mReadPosition);
        assertEquals(12, position[0]);
        assertEquals(3, position[1]);

        position = CartoonUtils.parseOpenPosition("chapter twelve");
        assertEquals(1, position[0]);
        assertEquals(1, position[1]);
    }
}
