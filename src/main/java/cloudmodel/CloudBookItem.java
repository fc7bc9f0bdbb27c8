package cloudmodel;

import com.torbedor.iReader.app.PATH;

/**
 * A book of the cloud shelf (bought or read on another device), or a label row of its list
 * (itemType 1). label is the group of the row: a letter or a month. status is the download state
 * of the book's file (4 done).
 */
public class CloudBookItem {
    public int itemType;
    public String label;
    public int kind;
    public int bookId;
    public String uuid;
    public String lcid;
    public String name;
    public String author;
    public int bookType;
    public int chapterIndex;
    public long buyTime;
    public long date;
    public int status;
    public int downloadStatus;
    public String fileName;
    /** When the cloud last changed the book, and whether it dropped it. */
    public long updateTime;
    public boolean deleted;

    public String getBookName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    /** Where the book's file is kept once downloaded. */
    public String getFilePath() {
        return PATH.getBooksDir() + (fileName != null && fileName.length() > 0 ? fileName : name);
    }

    public String getPath() {
        return getFilePath();
    }
}
