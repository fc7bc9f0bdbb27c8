package com.torbedor.iReader.bookshelf.search;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.bookmodel.BookProgressInfo;
import app.bookmodel.BookRecord;
import app.transfer.DownloadInfo;
import download.DownloadManager;

/**
 * The search of the shelf's books by name, author or the full pinyin of the name. The index is
 * the pinyin kept with each book (mPinYinAll); building it fills in what is missing. Books taken
 * out of the index (removed from the shelf) are left out of the results.
 */
public class SearchIndexManager {

    /** The search state once the index is built (BookSHUtil.KEY_SEARCH_STATE). */
    public static final int STATE_BUILT = 17;

    private static SearchIndexManager instance;

    private final Set<String> removed = Collections.synchronizedSet(new HashSet<String>());
    private SearchResult result;

    /** Books found by the last search, with their download state. */
    public static class SearchResult extends ArrayList<BookRecord> {
        /** The found book's download state as it is now; an empty one for a book not found. */
        public BookProgressInfo getProgress(String key) {
            for (BookRecord r : this) {
                if (r.key != null && r.key.equals(key)) {
                    return downloadState(key);
                }
            }
            return new BookProgressInfo();
        }
    }

    /** The download state of the book at path, built as ShelfBookCursor.buildBookStatus does. */
    static BookProgressInfo downloadState(String path) {
        BookProgressInfo state = new BookProgressInfo(path == null ? 0 : path.hashCode());
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(path);
        if (info != null) {
            state.progress = info.totalSize == 0 ? 0 : (float) info.resumeOffset / info.totalSize;
            state.downloadStatus = info.status;
        }
        return state;
    }

    public static synchronized SearchIndexManager getInstance() {
        if (instance == null) {
            instance = new SearchIndexManager();
        }
        return instance;
    }

    /** Fills in the pinyin of the books that have none (all of them when force is set). */
    public synchronized void init(boolean force) {
        for (BookItem book : DBAdapter.queryALLBook()) {
            if (force || TextUtils.isEmpty(book.mPinYinAll)) {
                book.mPinYinAll = SearchLocalBookUtil.getPinYin(book.mName);
                DBAdapter.getInstance().updateBook(book);
            }
        }
    }

    /** Brings the index of books stored by an older version up to date. */
    public void upgradeDatabase() {
        init(false);
    }

    public void buildIndex(boolean force) {
        init(force);
        SPHelperTemp.getInstance().setInt(BookSHUtil.KEY_SEARCH_STATE, STATE_BUILT);
    }

    public synchronized void deleteIndex(String path) {
        removed.add(path);
    }

    public void removeIndex(String path) {
        deleteIndex(path);
    }

    /**
     * Puts a book added to the shelf again back into the results. Called from DBAdapter's
     * synchronized inserts, so it takes only the set's lock, not this manager's.
     */
    public void addIndex(String path) {
        removed.remove(path);
    }

    public synchronized void search(String text) {
        result = new SearchResult();
        String query = text == null ? "" : text.trim().toLowerCase(Locale.US);
        if (query.length() == 0) {
            return;
        }
        for (BookItem book : DBAdapter.queryALLBook()) {
            if (removed.contains(book.mFile)) {
                continue;
            }
            if (contains(book.mName, query) || contains(book.mAuthor, query) || contains(book.mPinYinAll, query)) {
                BookRecord r = new BookRecord();
                r.id = book.mID;
                r.key = book.mFile;
                r.filePath = book.mFile;
                r.name = book.mName;
                r.title = book.mName;
                r.author = book.mAuthor;
                r.type = book.mType;
                r.coverPath = book.mCoverPath;
                r.avatarUrl = String.valueOf(book.mReadPercent);
                r.remark = book.mReadPosition;
                r.source = downloadState(book.mFile);
                r.progressInfo = r.source;
                result.add(r);
            }
        }
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.US).contains(query);
    }

    public synchronized SearchResult getResult() {
        return result;
    }
}
