package cloudmodel;

import com.torbedor.iReader.app.PATH;

/**
 * What the cloud says about a book before it is downloaded again: its address, DRM need and
 * version, and its catalogue (resource name, id, type and version).
 */
public class CloudBookInfo {
    public String downloadUrl;
    public boolean drmAuth;
    public int bookVersion;
    public String resourceName;
    public int resourceId;
    public int resourceType;
    public int resourceVersion;

    /** As a row of the cloud shelf where books are picked for a book list: name, store id, author. */
    public String bookName;
    public String bookId;
    public String author;
    /** The book's type, for its cover. */
    public int type;
    /** 4 once the book's file is on the device, 1 while it downloads. */
    public int state;
    /** Its cloud key. */
    public String key;

    public String getId() {
        return bookId;
    }

    public String getBookPath() {
        return PATH.getBooksDir() + bookName;
    }
}
