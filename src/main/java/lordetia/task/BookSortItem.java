package lordetia.task;

import com.torbedor.iReader.read.Book.BookItem;

import java.io.File;

public class BookSortItem implements Comparable {
    public BookItem book;
    public File file;
    // Long.MAX_VALUE marks a book with no known time
    public Long sortTime = Long.MAX_VALUE;

    @Override
    public int compareTo(Object other) {
        return this.compareSortTime((BookSortItem) other);
    }

    /**
     * Uses the file's last-modified time if the file exists, otherwise a non-zero read time. With
     * neither, sortTime stays Long.MAX_VALUE.
     */
    public BookSortItem(BookItem book) {
        this.book = book;
        this.file = new File(this.book.mFile);
        if(!this.file.exists()) {
            if(this.book.mReadTime != 0L) {
                this.sortTime = this.book.mReadTime;
            }
        } else {
            this.sortTime = this.file.lastModified();
        }

    }

    // Never returns 0, so items with equal times are all kept in a sorted set
    public int compareSortTime(BookSortItem other) {
        // Ascending by time, so books with no known time sort last.
        return this.sortTime.longValue() > other.sortTime.longValue()?1:-1;
    }
}
