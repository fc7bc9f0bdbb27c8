/*
 * One book of a book list: the store book (or ISBN) it names, the owner's description of it, who
 * recommended it, and the row state of the detail and edit screens (expanded text, edits in
 * progress, an edited remark waiting to be saved).
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;

public class LocalBookSortUtil extends BookListTextInfo {
    public String bookId;
    public String isbn;
    public String name;
    public String author;
    public String referee;
    public String description = "";
    public String coverUrl;
    /** The cover's cache file name under the image directory. */
    public String imageName;
    public boolean expanded;
    public EditState editState = new EditState();
    public Remark remark = new Remark();

    /** A description typed in the edit screen's row and not yet applied. */
    public static class EditState {
        public boolean changed;
        public String text = "";
    }

    /** A description edited in the edit window, sent with the next update. */
    public static class Remark {
        public boolean modified;
        public String content;
    }

    public boolean isIsbnBook() {
        return !TextUtils.isEmpty(isbn);
    }

    public String getIsbnBookId() {
        return "ISBN:" + isbn;
    }

    /** Only store books can go to the bookshelf. */
    public boolean canAddToBookshelf() {
        return !isIsbnBook() && !TextUtils.isEmpty(bookId);
    }
}
