package cloudmodel;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.ArrayList;

/**
 * The notes of one book kept in the cloud: the book (key, id, name, author, type, cover) with its
 * highlights and notes and its bookmarks.
 */
public class BookNoteData {
    public String bookKey;
    public String bookId;
    public String bookName;
    public String author;
    public int bookType;
    public String coverPath;
    public ArrayList<BookHighLight> highLights = new ArrayList<BookHighLight>();
    public ArrayList<BookMark> bookmarks = new ArrayList<BookMark>();
}
