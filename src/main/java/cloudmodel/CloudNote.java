package cloudmodel;

import java.io.Serializable;

/**
 * A book that has notes in the cloud (bookUuid: its cloud key): the book, how many notes and
 * bookmarks it has, and when they were last changed.
 */
public class CloudNote implements Serializable {
    public String bookId;
    public String bookUuid;
    public String bookName;
    public String name;
    public String author;
    public int bookType;
    public String coverPath;
    public int coverSize;
    public int noteCount;
    public int bookmarkCount;
    public long date;
    public int state;
    public boolean selected;
}
