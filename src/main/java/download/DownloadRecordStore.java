package download;

import com.torbedor.iReader.DB.SPHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import payment.PayOrderInfo;

/**
 * Records of book orders and downloads: the order in progress and how it ended, the files it
 * downloads, and per book whether it is bought outright and whether its chapters are bought
 * automatically. Bought and auto-order books are kept in the preferences.
 */
public class DownloadRecordStore {
    /** Auto-order choices made before the book was open, applied when the reader opens it. */
    public static final Map<Integer, Boolean> pendingAutoOrder = new HashMap<Integer, Boolean>();

    private static final String KEY_AUTO_ORDER = "AutoOrderBooks";
    private static final String KEY_BOUGHT = "BoughtBooks";
    private static DownloadRecordStore instance;

    private final Set<Integer> autoOrderBooks = new LinkedHashSet<Integer>();
    private final Set<Integer> boughtBooks = new LinkedHashSet<Integer>();
    /** Download address → {target path, type}. */
    private final Map<String, Object[]> downloads = new LinkedHashMap<String, Object[]>();
    /** Book id → {book file, chapter download address}. */
    private final Map<Integer, String[]> chapterDownloads = new HashMap<Integer, String[]>();
    private final Map<Integer, Boolean> warns = new HashMap<Integer, Boolean>();
    private Map<String, Object> resourceInfo = new HashMap<String, Object>();
    private PayOrderInfo currentOrder;
    private String downloadUrl;
    private String newBookPath;
    private int orderBookId;
    private boolean paused;
    private boolean orderFinished;
    private boolean reopen;

    public static synchronized DownloadRecordStore getInstance() {
        if (instance == null) {
            instance = new DownloadRecordStore();
        }
        return instance;
    }

    // ---- stored book lists

    public synchronized void load() {
        read(KEY_AUTO_ORDER, autoOrderBooks);
        read(KEY_BOUGHT, boughtBooks);
    }

    public synchronized void flush() {
        write(KEY_AUTO_ORDER, autoOrderBooks);
        write(KEY_BOUGHT, boughtBooks);
    }

    private static void read(String key, Set<Integer> set) {
        set.clear();
        for (String s : SPHelper.getInstance().getString(key, "").split(",")) {
            try {
                set.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // empty or damaged entry
            }
        }
    }

    private static void write(String key, Set<Integer> set) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : set) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        SPHelper.getInstance().setString(key, sb.toString());
    }

    public static void setAutoOrder(int bookId, boolean enabled) {
        DownloadRecordStore s = getInstance();
        synchronized (s) {
            if (enabled) {
                s.autoOrderBooks.add(bookId);
            } else {
                s.autoOrderBooks.remove(bookId);
            }
            s.flush();
        }
    }

    public static void setAutoOrderEnabled(int bookId, boolean enabled) {
        setAutoOrder(bookId, enabled);
    }

    public static void clearAll() {
        DownloadRecordStore s = getInstance();
        synchronized (s) {
            s.autoOrderBooks.clear();
            s.flush();
        }
    }

    /** One page of the auto-order book ids, as a JSON array. */
    public static String getAutoOrderBooks(int pageIndex, int pageSize) {
        DownloadRecordStore s = getInstance();
        JSONArray out = new JSONArray();
        synchronized (s) {
            ArrayList<Integer> all = new ArrayList<Integer>(s.autoOrderBooks);
            for (int i = Math.max(0, pageIndex * pageSize); i < all.size() && i < (pageIndex + 1) * pageSize; i++) {
                out.put(all.get(i));
            }
        }
        return out.toString();
    }

    /** Bought outright, or its chapters are bought automatically (the reader then shows no fee page). */
    public static boolean isBookBought(int bookId) {
        DownloadRecordStore s = getInstance();
        synchronized (s) {
            return s.boughtBooks.contains(bookId) || s.autoOrderBooks.contains(bookId);
        }
    }

    /** Whether an order has set up chapter downloads for the book. */
    public static boolean hasBook(int bookId) {
        DownloadRecordStore s = getInstance();
        synchronized (s) {
            return s.chapterDownloads.containsKey(bookId);
        }
    }

    // ---- the order in progress

    public synchronized void setCurrentOrder(PayOrderInfo order) {
        currentOrder = order;
        orderFinished = false;
        reopen = false;
    }

    public synchronized PayOrderInfo getCurrentOrder() {
        return currentOrder;
    }

    public synchronized void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public synchronized String getDownloadUrl() {
        return downloadUrl;
    }

    /** The order downloads chapters of a book into its file from url. */
    public synchronized void setChapterDownload(int bookId, String bookPath, String url) {
        chapterDownloads.put(bookId, new String[]{bookPath, url});
        orderBookId = bookId;
        newBookPath = bookPath;
    }

    /** resourceName, resourceId, resourceType (1 a whole book, 2 chapters) and resourceVersion. */
    public synchronized void setResourceInfo(HashMap<String, Object> info) {
        resourceInfo = info;
    }

    public synchronized void setWarn(int bookId, boolean warn) {
        warns.put(bookId, warn);
    }

    public synchronized void addDownload(String url, String path, int type) {
        downloads.put(url, new Object[]{path, type});
        newBookPath = path;
    }

    /** Drops the download with that address (or book id) and ends the order as cancelled. */
    public synchronized void cancel(String key) {
        downloads.remove(key);
        try {
            chapterDownloads.remove(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            // an address, not a book id
        }
        onOrderCancel();
    }

    public synchronized void remove(String path) {
        for (Iterator<Map.Entry<String, Object[]>> it = downloads.entrySet().iterator(); it.hasNext(); ) {
            if (path.equals(it.next().getValue()[0])) {
                it.remove();
            }
        }
        for (Iterator<Map.Entry<Integer, String[]>> it = chapterDownloads.entrySet().iterator(); it.hasNext(); ) {
            if (path.equals(it.next().getValue()[0])) {
                it.remove();
            }
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized void onStoreResume() {
        resume();
    }

    /** The order was paid: a whole-book order marks the book bought. */
    public synchronized void markSuccess() {
        orderFinished = true;
        Object type = resourceInfo.get("resourceType");
        if (type instanceof Integer && (Integer) type == 1 && orderBookId > 0) {
            boughtBooks.add(orderBookId);
            flush();
        }
    }

    /** The paid book is to be opened again with the new file. */
    public synchronized void markRead() {
        reopen = true;
    }

    public synchronized boolean isOrderFinished() {
        return orderFinished;
    }

    public synchronized boolean isAutoOrder() {
        return orderBookId > 0 && autoOrderBooks.contains(orderBookId);
    }

    public synchronized boolean needReopen() {
        return reopen;
    }

    public synchronized String getNewBookPath() {
        return newBookPath;
    }

    /** Forgets how the last order ended. */
    public synchronized void reset() {
        orderFinished = false;
        reopen = false;
        newBookPath = null;
    }

    public synchronized void clearRecord() {
        currentOrder = null;
    }

    public synchronized void onOrderCancel() {
        currentOrder = null;
        orderFinished = false;
        reopen = false;
    }

    public synchronized void onFeeAborted() {
        onOrderCancel();
    }
}
