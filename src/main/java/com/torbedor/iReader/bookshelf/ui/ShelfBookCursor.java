/*
 * Wraps a bookshelf database Cursor and turns ranges of its rows into BookRecord objects for
 * display. The constructor resolves every column index once, so loadBooks can read rows by index.
 * setCursor swaps the Cursor and refreshes the cached count but keeps the old indices, so a new
 * Cursor must have the same column layout. pageSize and pageIndex are only stored here and read by
 * getDisplayCount. For rows with a nonzero downloadState, loadBooks uses buildBookStatus to get
 * live progress from DownloadManager.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import app.bookmodel.BookProgressInfo;
import app.bookmodel.BookRecord;
import app.transfer.DownloadInfo;
import logging.ErrorLogger;
import download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架图书游标
 */

public class ShelfBookCursor {
    /**
     * Row count cached when the Cursor is set; getCursorCount and getDisplayCount read the live
     * count instead.
     */
    protected int count;
    protected Cursor cursor;
    /**
     * Column indices come from getColumnIndex; a column absent from the query gives -1, and
     * reading it throws inside the try block of loadBooks.
     */
    protected int nameColumn;
    protected int idColumn;
    protected int coverPathColumn;
    protected int typeColumn;
    protected int coverUseDefColumn;
    protected int pathColumn;
    protected int bookIdColumn;
    protected int newChapCountColumn;
    protected int pinyinColumn;
    protected int extTxt3Column;

    protected int authorColumn;
    protected int readSummaryColumn;
    protected int readPercentColumn;
    protected int readPositionColumn;

    protected int pageSize;
    protected int pageIndex;

    /**
     * The Context is not kept; this only delegates to the Cursor constructor.
     */
    public ShelfBookCursor(Context context, Cursor cursor) {
        this(cursor);
    }

    public ShelfBookCursor(Cursor cursor) {
        this.cursor = cursor;
        nameColumn = this.cursor.getColumnIndex("name");
        idColumn = this.cursor.getColumnIndex("_id");
        coverPathColumn = this.cursor.getColumnIndex("coverpath");
        typeColumn = this.cursor.getColumnIndex("type");
        coverUseDefColumn = this.cursor.getColumnIndex("coverusedef");
        pathColumn = this.cursor.getColumnIndex("path");
        bookIdColumn = this.cursor.getColumnIndex("bookid");
        newChapCountColumn = this.cursor.getColumnIndex("newchapcount");
        pinyinColumn = this.cursor.getColumnIndex("pinyin");
        extTxt3Column = this.cursor.getColumnIndex("ext_txt3");
        authorColumn = this.cursor.getColumnIndex("author");
        readSummaryColumn = this.cursor.getColumnIndex("readsummary");
        readPercentColumn = this.cursor.getColumnIndex("readpercent");
        readPositionColumn = this.cursor.getColumnIndex("readposition");

        count = this.cursor.getCount();
    }

    public Cursor getCursor() {
        return cursor;
    }

    public int getCount() {
        return count;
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

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        count = this.cursor.getCount();
    }

    /**
     * Reports at least pageSize * pageIndex rows so room is kept for pages already requested; e.g.
     * pageSize 12 and pageIndex 3 with 30 rows gives 36, while 40 rows gives 40.
     */
    public int getDisplayCount() {
        return (cursor.getCount() < pageSize * pageIndex) ? pageSize * pageIndex
                                                          : cursor.getCount();
    }

    public int getCursorCount() {
        return cursor.getCount();
    }


    /**
     * Reads rows offset through offset + size - 1, clamped to the last row; e.g. offset 20 and
     * size 10 on 25 rows reads rows 20 to 24 and returns 5 records. An offset at or past the end
     * returns an empty list.
     */
    public List<BookRecord> loadBooks(int offset, int size) {
        int target = offset + size - 1;
        List<BookRecord> objects = new ArrayList<BookRecord>();

        if (target >= cursor.getCount()) {
            target = cursor.getCount() - 1;
        }

        for (int i = offset; i <= target; i++) {
            BookRecord bookRecord = new BookRecord();
            // A failing read is logged and the record is still added, keeping whatever fields were
            // set before the failure.
            try {
                cursor.moveToPosition(i);
                bookRecord.bookId = cursor.getInt(idColumn);
                bookRecord.title = cursor.getString(nameColumn);
                bookRecord.type = cursor.getInt(typeColumn);
                bookRecord.selected = cursor.getInt(coverUseDefColumn) == 0;

                bookRecord.coverPath = cursor.getString(coverPathColumn);

                bookRecord.key = cursor.getString(pathColumn);
                // The bookid column is stored as downloadState; a nonzero value later selects a
                // live download status.
                bookRecord.downloadState = cursor.getInt(bookIdColumn);
                // hidden is reset first so that only a positive newchapcount sets it.
                bookRecord.hidden = false;

                if (cursor.getInt(newChapCountColumn) > 0) {
                    bookRecord.hidden = true;
                }

                bookRecord.author = cursor.getString(authorColumn);
                // Reading data is carried in BookRecord's publisher, remark and avatarUrl fields,
                // from readsummary, readposition and readpercent respectively.
                bookRecord.publisher = cursor.getString(readSummaryColumn);
                bookRecord.remark = cursor.getString(readPositionColumn);
                bookRecord.avatarUrl = cursor.getString(readPercentColumn);

                // With no stored cover but a path whose name without extension is non-empty, the
                // cover path is derived from the book path.
                if (TextUtils.isEmpty(bookRecord.coverPath) && !TextUtils.isEmpty(FILE.getNameNoPostfix(bookRecord.key))) {
                    bookRecord.coverPath = PATH.getCoverJpgPath(bookRecord.key);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            // Runs outside the try, so even after a read failure; a zero downloadState gets an
            // empty BookProgressInfo without a DownloadManager lookup.
            if (bookRecord.downloadState != 0) {
                bookRecord.source = buildBookStatus(bookRecord.key);
            } else {
                bookRecord.source = new BookProgressInfo();
            }
            objects.add(bookRecord);
        }

        return objects;
    }

    /**
     * Builds a progress record keyed by the file name's hashCode and fills it from the
     * DownloadManager entry for that name; with no entry the defaults stay. Progress is a
     * fraction, e.g. resumeOffset 512 of totalSize 2048 gives 0.25.
     */
    public BookProgressInfo buildBookStatus(String fileName) {
        BookProgressInfo status = new BookProgressInfo(fileName.hashCode());
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(fileName);
        if (info != null) {
            /** 已下载的百分比 */
            if (info.totalSize == 0) {
                status.progress = 0;
            } else {
                status.progress = (float) info.resumeOffset / (info.totalSize);
            }

            status.downloadStatus = info.status;
        }

        return status;
    }
}
