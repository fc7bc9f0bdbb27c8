package download;

import android.text.TextUtils;

import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import http.HttpApiClient;

/**
 * The chapter cache of online books: chapters to download, one at a time, each known by its
 * chapter file path. A chapter comes from the address it was queued with, or else from the one the
 * server gives for it (free or bought chapters only). A chapter the reader waits for (showOpening)
 * opens as soon as it has arrived.
 */
public class ChapterCacheManager {

    private static ChapterCacheManager instance;

    /** The chapter whose book opens when it has arrived, and the book opened or updated last. */
    private static String openOnFinish;
    private static String openBookPath;

    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    private Task running;

    static final class Task {
        final int bookId;
        final int chapter;
        final String bookPath;
        final String url;
        final String path;

        Task(int bookId, int chapter, String bookPath, String url) {
            this.bookId = bookId;
            this.chapter = chapter;
            this.bookPath = bookPath;
            this.url = url;
            this.path = PATH.getChapPath(bookId, chapter);
        }
    }

    public static synchronized ChapterCacheManager getInstance() {
        if (instance == null) {
            instance = new ChapterCacheManager();
        }
        return instance;
    }

    public synchronized void init() {
        tasks.clear();
        running = null;
    }

    /** Queues the chapter (numbered from 0) and returns its key, the chapter file path. */
    public String addTask(int bookId, int chapter, String bookPath, String orderUrl, String url) {
        Task task = new Task(bookId, chapter, bookPath, url);
        synchronized (this) {
            if (!tasks.containsKey(task.path)) {
                tasks.put(task.path, task);
            }
        }
        startNext();
        return task.path;
    }

    /** Caches a chapter ahead of reading (type 1: the reader's read-ahead). */
    public String addTask(int bookId, int chapter, int type) {
        return addTask(bookId, chapter, null, null, null);
    }

    public String download(int bookId, int chapter, String bookPath, String orderUrl, String url) {
        return addTask(bookId, chapter, bookPath, orderUrl, url);
    }

    public synchronized boolean hasTask(String key) {
        return tasks.containsKey(key);
    }

    public boolean isDownloaded(String key) {
        return hasTask(key);
    }

    /** Drops a queued chapter; one downloading finishes but is not opened. */
    public synchronized void removeTask(String key) {
        tasks.remove(key);
        if (key != null && key.equals(openOnFinish)) {
            openOnFinish = null;
        }
    }

    public void cancelDownload(String key) {
        removeTask(key);
    }

    /** Drops the queued chapters of the book (the reader's read-ahead starts anew). */
    public synchronized void clearTasks(int bookId, int type) {
        for (java.util.Iterator<Task> it = tasks.values().iterator(); it.hasNext(); ) {
            Task t = it.next();
            if (t.bookId == bookId && t != running && !t.path.equals(openOnFinish)) {
                it.remove();
            }
        }
    }

    private void startNext() {
        final Task task;
        synchronized (this) {
            if (running != null || tasks.isEmpty()) {
                return;
            }
            task = tasks.values().iterator().next();
            running = task;
        }
        if (!TextUtils.isEmpty(task.url)) {
            fetch(task, task.url);
            return;
        }
        RequestUtil.onGetData(false, URL.CHAPTER_NEW + "?book_id=" + task.bookId + "&chapter_id=" + (task.chapter + 1),
                new OnHttpsEventCacheListener() {
                    @Override
                    public void onHttpEvent(boolean fromCache, int event, Object data) {
                        if (event == 0) {
                            finish(task, false);
                        } else if (event == 5) {
                            String url = null;
                            try {
                                JSONObject reply = new JSONObject(String.valueOf(data));
                                if (reply.optInt("code", -1) == 0) {
                                    url = reply.getJSONObject("body").optString("download_url", null);
                                }
                            } catch (Exception e) {
                                url = null;
                            }
                            if (TextUtils.isEmpty(url)) {
                                finish(task, false);
                            } else {
                                fetch(task, url);
                            }
                        }
                    }
                });
    }

    private void fetch(final Task task, String url) {
        FILE.createDirWithFile(task.path);
        HttpApiClient client = new HttpApiClient();
        client.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpTask t, int event, Object arg) {
                if (event == 7) {
                    boolean saved = FILE.rename(task.path + ".tmp", task.path);
                    // A book not on disk yet (trial read) starts as this file, which carries the book's header.
                    if (saved && task.bookPath != null && !FILE.isExist(task.bookPath)) {
                        FILE.copy(task.path, task.bookPath);
                    }
                    finish(task, saved);
                } else if (event == 0) {
                    FILE.delete(task.path + ".tmp");
                    finish(task, false);
                }
            }
        });
        client.download(url, task.path + ".tmp");
    }

    private void finish(Task task, boolean success) {
        boolean open;
        synchronized (this) {
            tasks.remove(task.path);
            running = null;
            open = task.path.equals(openOnFinish);
            if (open) {
                openOnFinish = null;
            }
        }
        if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
            // the open reader appends the chapter that has arrived (111) or reports the failure (112)
            APP.sendMessageWithObj(success ? 111 : 112, task.path);
        } else if (open) {
            APP.hideProgressDialog();
            if (success) {
                openBook(task.bookPath != null ? task.bookPath : openBookPath, task.chapter, true);
            }
        }
        startNext();
    }

    /** Shows msg while the chapter with this key downloads, and opens its book when it has arrived. */
    public static void showOpening(String msg, String key) {
        openOnFinish = key;
        APP.showProgressDialog(msg);
    }

    public static void showOpeningDialog(String msg, String key) {
        showOpening(msg, key);
    }

    public static void showOpeningTip(String msg, String key) {
        showOpening(msg, key);
    }

    public static void showProgress(String msg, String key) {
        showOpening(msg, key);
    }

    /** Opens the online book in the reader at the chapter (-1: where it was left). */
    public static void openBook(String bookPath, int chapter, boolean onlineRead) {
        openBookPath = bookPath;
        TxtBookLauncher.openTxtBook(bookPath, chapter, onlineRead, false, false);
    }

    public static void openBook(String bookPath) {
        openBook(bookPath, -1, false);
    }

    public static void openChapter(String bookPath, int chapter, boolean onlineRead) {
        openBook(bookPath, chapter, onlineRead);
    }

    public static void loadChapter(String bookPath, int chapter, boolean onlineRead) {
        openBook(bookPath, chapter, onlineRead);
    }

    /** The book's file is on disk: the cache follows this book from now on (nothing opens). */
    public static void updateBook(String bookPath, int chapter, boolean onlineRead) {
        openBookPath = bookPath;
    }

    public static void updateCacheState(String bookPath, int chapter, boolean onlineRead) {
        updateBook(bookPath, chapter, onlineRead);
    }
}
