/*
 * Wraps a shelf-item Cursor and reads single rows into ShelfItem objects holding an item's id,
 * type, order, order inside a folder and class name. Column indices are resolved once in the
 * constructor, so any Cursor passed to setCursor needs the same columns. This class owns its
 * Cursor: replacing it closes the previous one, and getCount reads the live Cursor instead of a
 * cached value. buildBookStatus turns a DownloadManager entry into a BookProgressInfo the same way
 * ShelfBookCursor does.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.database.Cursor;

import app.bookmodel.BookProgressInfo;
import app.transfer.DownloadInfo;
import download.DownloadManager;

/**
 * 书架条目游标
 */

public class ShelfItemCursor {
    protected Cursor cursor;
    protected int nameColumn;
    protected int idColumn;
    protected int coverPathColumn;
    protected int typeColumn;
    protected int coverUseDefColumn;
    protected int pathColumn;
    protected int bookIdColumn;
    protected int newChapCountColumn;

    protected int authorColumn;
    protected int readSummaryColumn;
    protected int readPercentColumn;
    protected int readPositionColumn;

    /**
     * Shelf-item columns read by getShelfItem; a missing column gives -1, and the failed read
     * makes getShelfItem return null.
     */
    private int shelfItemIdColumn;
    private int shelfItemTypeColumn;
    private int shelfItemOrderColumn;
    private int shelfItemOrderInFolderColumn;
    private int shelfItemClassColumn;
    private int classColumn;

    protected int pageSize;
    protected int pageIndex;

    public ShelfItemCursor(Context context, Cursor cursor) {
        this(cursor);
    }

    public ShelfItemCursor(Cursor cursor) {
        this.cursor = cursor;
        this.nameColumn = this.cursor.getColumnIndex("name");
        this.idColumn = this.cursor.getColumnIndex("_id");
        this.coverPathColumn = this.cursor.getColumnIndex("coverpath");
        this.typeColumn = this.cursor.getColumnIndex("type");
        this.coverUseDefColumn = this.cursor.getColumnIndex("coverusedef");
        this.pathColumn = cursor.getColumnIndex("path");
        this.bookIdColumn = this.cursor.getColumnIndex("bookid");
        this.newChapCountColumn = this.cursor.getColumnIndex("newchapcount");

        this.authorColumn = this.cursor.getColumnIndex("author");
        this.readSummaryColumn = this.cursor.getColumnIndex("readsummary");
        this.readPercentColumn = this.cursor.getColumnIndex("readpercent");
        this.readPositionColumn = this.cursor.getColumnIndex("readposition");

        this.classColumn = this.cursor.getColumnIndex("class");

        this.shelfItemIdColumn = this.cursor.getColumnIndex("shelfItemId");
        this.shelfItemTypeColumn = this.cursor.getColumnIndex("shelfItemType");
        this.shelfItemOrderColumn = this.cursor.getColumnIndex("shelfItemOrder");
        this.shelfItemOrderInFolderColumn = this.cursor.getColumnIndex("shelfItemOrderInFolder");
        this.shelfItemClassColumn = this.cursor.getColumnIndex("shelfItemClass");
    }

    public Cursor getCursor() {
        return cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Closes the previous Cursor unless it is the same object or already closed, so a caller
     * passing a new Cursor must not keep using the old one.
     */
    public void setCursor(Cursor cursor) {
        if (this.cursor != null && this.cursor != cursor && !this.cursor.isClosed()) {
            this.cursor.close();
        }

        this.cursor = cursor;
    }

    /**
     * Throws if the Cursor is null; getSafeCount returns 0 in that case.
     */
    public int getCount() {
        return cursor.getCount();
    }

    /**
     * Progress is resumeOffset / totalSize as a fraction, e.g. 300 of 1200 gives 0.25; a zero
     * totalSize keeps 0 to avoid dividing by zero.
     */
    public BookProgressInfo buildBookStatus(String fileName) {
        BookProgressInfo status = new BookProgressInfo(fileName.hashCode());
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(fileName);

        if (null != info) {
            if (info.totalSize == 0) {
                status.progress = 0;
            } else {
                status.progress = (float) info.resumeOffset / (info.totalSize);
            }

            status.downloadStatus = info.status;
        }

        return status;
    }

    /**
     * An index past the end is clamped to the last row, e.g. 15 on 10 rows reads row 9. On an
     * empty Cursor the index becomes -1, moveToPosition fails and null is returned; a negative
     * index also gives null. Any read failure returns null, never a partly filled item.
     */
    public ShelfItem getShelfItem(int index) {
        if (index >= cursor.getCount()) {
            index = cursor.getCount() - 1;
        }

        ShelfItem shelfItem = null;

        if (cursor.moveToPosition(index)) {
            try {
                shelfItem = new ShelfItem();
                shelfItem.id = cursor.getInt(shelfItemIdColumn);
                shelfItem.type = cursor.getInt(shelfItemTypeColumn);
                shelfItem.order = cursor.getInt(shelfItemOrderColumn);
                shelfItem.orderInFolder = cursor.getInt(shelfItemOrderInFolderColumn);
                shelfItem.className = cursor.getString(shelfItemClassColumn);
            } catch (Exception ex) {
                shelfItem = null;
            }
        }

        return shelfItem;
    }

    public int getSafeCount() {
        return null != cursor ? cursor.getCount() : 0;
    }
}
