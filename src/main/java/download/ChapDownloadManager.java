package download;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import http.HttpApiClient;

/**
 * Downloads the missing chapters of online books in bulk, one chapter at a time, asking the
 * server for each chapter's file (given only for free or bought chapters). A book's download
 * stops when its reader closes, unless the reader chose to keep it going.
 */
public class ChapDownloadManager {
    private static ChapDownloadManager instance;
    private final Map<String, ChapDownloadTask> tasks = new HashMap<String, ChapDownloadTask>();
    private final Set<String> kept = new HashSet<String>();
    private ReadCallback callback;
    private ChapDownloadListener listener;

    public static synchronized ChapDownloadManager getInstance() {
        if (instance == null) {
            instance = new ChapDownloadManager();
        }
        return instance;
    }

    public synchronized void setCallback(ReadCallback callback) {
        this.callback = callback;
    }

    public synchronized void setListener(ChapDownloadListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isDownloading(String bookFile) {
        return tasks.containsKey(bookFile);
    }

    /** Whether a bulk download of the book has been started. */
    public synchronized boolean hasCache(String bookFile) {
        return tasks.containsKey(bookFile) || kept.contains(bookFile);
    }

    /** Whether chapters of the book are still waiting to be downloaded. */
    public synchronized boolean hasPendingCache(String bookFile) {
        ChapDownloadTask t = tasks.get(bookFile);
        return t != null && !kept.contains(bookFile) && t.currentIndex < t.endIndex;
    }

    /** Keeps the book's download going after its reader closes. */
    public synchronized void addTask(String bookFile) {
        if (tasks.containsKey(bookFile)) {
            kept.add(bookFile);
        }
    }

    /** The reader closed: its download stops unless it is kept. */
    public synchronized void removeBook(String bookFile) {
        if (!kept.contains(bookFile)) {
            tasks.remove(bookFile);
        }
    }

    /** Downloads chapters from startIndex to the end of the book that have no file yet. */
    public synchronized void download(int bookId, int startIndex, String bookFile, int chapterCount) {
        if (tasks.containsKey(bookFile) || startIndex >= chapterCount) {
            return;
        }
        ChapDownloadTask task = new ChapDownloadTask(bookId, bookFile, startIndex, chapterCount);
        tasks.put(bookFile, task);
        next(task);
    }

    private void next(final ChapDownloadTask task) {
        synchronized (this) {
            while (task.currentIndex < task.endIndex && FILE.isExist(PATH.getChapPath(task.bookId, task.currentIndex))) {
                task.currentIndex++;
            }
            if (tasks.get(task.bookFile) != task) {
                return;
            }
            if (task.currentIndex >= task.endIndex) {
                tasks.remove(task.bookFile);
                kept.remove(task.bookFile);
                return;
            }
        }
        final int index = task.currentIndex;
        RequestUtil.onGetData(false, URL.CHAPTER_NEW + "?book_id=" + task.bookId + "&chapter_id=" + (index + 1),
                new OnHttpsEventCacheListener() {
                    @Override
                    public void onHttpEvent(boolean fromCache, int event, Object data) {
                        if (event == 0) {
                            finish(task, index, false);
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
                            if (url == null || url.length() == 0) {
                                finish(task, index, false);
                            } else {
                                fetch(task, index, url);
                            }
                        }
                    }
                });
    }

    private void fetch(final ChapDownloadTask task, final int index, String url) {
        final String path = PATH.getChapPath(task.bookId, index);
        FILE.createDirWithFile(path);
        HttpApiClient client = new HttpApiClient();
        client.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpTask t, int event, Object arg) {
                if (event == 7) {
                    finish(task, index, FILE.rename(path + ".tmp", path));
                } else if (event == 0) {
                    FILE.delete(path + ".tmp");
                    finish(task, index, false);
                }
            }
        });
        client.download(url, path + ".tmp");
    }

    private void finish(ChapDownloadTask task, int index, boolean success) {
        ReadCallback cb;
        ChapDownloadListener l;
        synchronized (this) {
            task.chapterId = index + 1;
            task.currentIndex = index + 1;
            cb = callback;
            l = listener;
        }
        if (cb != null) {
            cb.onResult(task, success);
        }
        if (success && l != null) {
            l.onChapDownloaded(task.bookId, index + 1);
        }
        next(task);
    }
}
