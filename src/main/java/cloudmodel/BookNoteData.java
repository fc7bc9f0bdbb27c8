package cloudmodel;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.ArrayList;

/**
 * What the cloud keeps of one book: the book (key, id, name, author, type, cover), where it was
 * last read (position, when and on which device), its highlights and notes and its bookmarks.
 */
public class BookNoteData {
    public String bookKey;
    public String bookId;
    public String bookName;
    public String author;
    public int bookType;
    public String coverPath;
    public String position;
    public long time;
    public String deviceName;
    public ArrayList<BookHighLight> highLights = new ArrayList<BookHighLight>();
    public ArrayList<BookMark> bookmarks = new ArrayList<BookMark>();
}
