/*
 * Keeps one shared collection of book records in three forms: a map by book id, a list with the
 * newest addition first, and a map of the records whose userName is a system class name. Every
 * access is synchronized on the single instance. Each add, remove or clear that changes membership
 * posts a count update per registered listener to the main thread. It also holds the current shelf
 * edit mode and builds the list of books offered for sharing.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.os.Handler;

import app.bookmodel.BookRecord;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import app.shelfmode.ShelfOrderListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BookshelfManager {
    

   public interface ShelfListener {
        void onCountChanged(int count);
    }
    
    private static final int MAX_SHARE_COUNT = 100;
	private static volatile BookshelfManager instance;

    private BookshelfManager() {
    }

    public static BookshelfManager getInstance() {
        // Double-checked creation, so only calls that find no instance take the lock.
        if (instance == null) {
            synchronized (BookshelfManager.class) {
                if (instance == null) {
                    instance = new BookshelfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the same records as bookMap, each new one inserted at the front, and lookups by id
     * walk it in order.
     */
    private LinkedList<BookRecord> bookList = new LinkedList<BookRecord>();

    LinkedHashMap<Long, BookRecord> bookMap = new LinkedHashMap<Long, BookRecord>();

    /**
     * Records enter only through addBook or addSystemBook, and only when they are also in bookMap
     * and DBAdapter treats their userName as a system class name.
     */
    private LinkedHashMap<Long, BookRecord> systemBookMap = new LinkedHashMap<Long, BookRecord>();

    public synchronized void addBook(BookRecord value) {
        if(value == null) return  ;
        // A record whose bookId is already present is ignored, and no listener fires.
        if (!bookMap.containsKey(value.bookId)) {
            bookMap.put(value.bookId, value);
            bookList.addFirst(value);
            
            if(DBAdapter.isSystemClassName(value.userName)){
                systemBookMap.put(value.bookId, value);
            }
            notifyListeners();
        }
    }

    public synchronized void removeBook(Long key) {
        // An unknown key changes nothing and sends no notification.
        if (bookMap.containsKey(key)) {
            bookMap.remove(key);
            removeFromBookList(key);


            if(systemBookMap.containsKey(key)){
                systemBookMap.remove(key);
            }
            notifyListeners();
        }
    }

    private synchronized void removeFromBookList(Long key) {
        // Removes only the first record with a matching id, and null entries are skipped.
        BookRecord toRemove = null;
        Iterator<BookRecord> it = bookList.iterator();
        while (it.hasNext()) {
            BookRecord value = it.next();
            if (value != null && value.bookId == key) {
                toRemove = value;
                break;
            }
        }

        if (toRemove != null) {
            bookList.remove(toRemove);
        }
    }

    public synchronized void updateBook(BookRecord value) {
        if (value == null)
            return;
        // Returns early unless contains finds the record. The first list entry with the same id
        // then gets threshold, userName and maxThreshold copied in. Membership in systemBookMap is
        // not re-checked, even when userName changes.
        if (!bookList.contains(value))
            return;
        Iterator<BookRecord> it = bookList.iterator();
        while (it.hasNext()) {
            BookRecord shelfValue = it.next();
            if (shelfValue != null && shelfValue.bookId == value.bookId) {
                shelfValue.threshold = value.threshold;
                shelfValue.userName = value.userName;
                shelfValue.maxThreshold = value.maxThreshold;
                break;
            }
        }
    }

    public synchronized void removeSystemBook(Long key) {
        if (systemBookMap.containsKey(key)) {
            systemBookMap.remove(key);
        }
    }

    public synchronized void addSystemBook(BookRecord value) {
        // Ignores any record that is not already in bookMap, so this only re-admits a known book
        // to the system map.
        if (value != null && !systemBookMap.containsKey(value.bookId)
                && bookMap.containsKey(value.bookId)) {
            if (DBAdapter.isSystemClassName(value.userName)) {
                systemBookMap.put(value.bookId, value);
            }
        }
    }

    public synchronized boolean containsBook(Long key) {
        return bookMap.containsKey(key);
    }

    public synchronized void clear() {
        bookList.clear();
        bookMap.clear();
        systemBookMap.clear();
        
        notifyListeners();
    }

    public synchronized int size() {
        return bookMap.size();
    }

    public synchronized int systemSize() {
        return systemBookMap.size();
    }

    public synchronized LinkedHashMap<Long, BookRecord> getBookMap() {
        // Returns the live map. copyBookMap returns a shallow clone instead, whose records are
        // still shared.
        return bookMap;
    }
    
    public synchronized LinkedHashMap<Long, BookRecord> copyBookMap(){
        return (LinkedHashMap<Long, BookRecord>) bookMap.clone ();
    }

    private final LinkedList<ShelfListener> listeners = new LinkedList<BookshelfManager.ShelfListener>();

    public synchronized void addListener(ShelfListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ShelfListener listener) {
        listeners.remove(listener);
    }

    private synchronized void notifyListeners() {
        // Each call makes a new main-thread Handler and posts one runnable per listener. Callbacks
        // therefore arrive later and read the count at that moment, not at the time of the change.
        Handler handler = new Handler (APP.getAppContext().getMainLooper());
        for (ShelfListener listener : listeners) {
            handler.post(new CountNotifyRunnable(this, listener));
        }
    }

    public synchronized List<Long> getBookIds() {
        List<Long> ids = new ArrayList<Long>();
        for (Map.Entry<Long, BookRecord> entry : bookMap.entrySet()) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    public synchronized List<BookRecord> getBooks() {
        List<BookRecord> books = new ArrayList<BookRecord>();
        for (Map.Entry<Long, BookRecord> entry : bookMap.entrySet()) {
            books.add(entry.getValue());
        }
        return books;
    }

    public synchronized LinkedList<BookRecord> getBookList() {
        // Returns the live list, not a copy.
        return bookList;
    }
    
    private ShelfOrderListener.EditMode shelfMode = ShelfOrderListener.EditMode.Normal;
    
    public synchronized ShelfOrderListener.EditMode getShelfMode() {
		return shelfMode;
	}
    
    public synchronized void setShelfMode(ShelfOrderListener.EditMode shelfMode) {
		this.shelfMode = shelfMode;
	}

	public synchronized ArrayList<BookRecord> getShareBooks() {
		ArrayList<BookRecord> arrayList = new ArrayList<BookRecord>();
		for (Map.Entry<Long, BookRecord> entry : bookMap.entrySet()) {
			BookRecord bookRecord = entry.getValue();
			// Skips records whose downloadState reads "0" and stops at MAX_SHARE_COUNT. The toast
			// shows only when a 101st eligible record is reached, so exactly 100 eligible books
			// produce no toast.
			if ("0".equalsIgnoreCase(String.valueOf(bookRecord.downloadState))) {
				continue;
			}
			if (arrayList.size() >= MAX_SHARE_COUNT) {
				APP.showToast(APP.getString(R.string.bookshelf_share_most_book));
				break;
			}
			arrayList.add(bookRecord);
		}
		return arrayList;
	}
	
}
