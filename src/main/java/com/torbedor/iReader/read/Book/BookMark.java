package com.torbedor.iReader.read.Book;

/**
 * A bookmark: a row of the bookmark table (see DBAdapter). position is the reader's position
 * string, percent the page's share of the chapter or book (0.25 is a quarter), time when it was
 * made and summary the text at the mark.
 */
public class BookMark {
    public long id;
    public long bookId;
    public String position;
    public float percent;
    public String summary;
    public String remark;
    public long time;
}
