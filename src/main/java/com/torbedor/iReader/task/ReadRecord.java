/*
 * One reading session for upload. The date comes from DateItem, the book name and file are fixed
 * at construction with a random UUID per instance, and TaskMgr sets the book id and read time
 * afterwards.
 */
package com.torbedor.iReader.task;

import java.util.Date;
import java.util.UUID;

public class ReadRecord extends DateItem {
    private String bookName;
    private String bookFile;
    private int bookId;
    /**
     * TaskMgr sets it from elapsed uptime in seconds or from its own caller's value.
     */
    private int readTime;
    private String uuid;

    public ReadRecord(Date date, String name, String path) {
        super(date);
        this.bookName = name;
        this.bookFile = path;
        this.uuid = UUID.randomUUID().toString();
    }

    public int getBookId() {
        return bookId;
    }

    public int getReadTime() {
        return readTime;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookFile() {
        return bookFile;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

}
