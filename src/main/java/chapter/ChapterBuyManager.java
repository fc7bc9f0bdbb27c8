package chapter;

import java.util.HashMap;
import java.util.Map;

import download.ChapterDownloadManager;
import download.DownloadRecordStore;

/**
 * Chapters bought from an order page: each is queued once under "bookId_chapterId" and, when the
 * order is paid, downloaded into the book file the order named.
 */
public class ChapterBuyManager {
    private static ChapterBuyManager instance;

    private final Map<String, Object[]> tasks = new HashMap<String, Object[]>();

    public static synchronized ChapterBuyManager getInstance() {
        if (instance == null) {
            instance = new ChapterBuyManager();
        }
        return instance;
    }

    /**
     * Returns the task key, or null when that chapter is already queued.
     */
    public synchronized String addBuyTask(String downloadUrl, String bookId, int chapterId, boolean fromOrder) {
        String key = bookId + "_" + chapterId;
        if (tasks.containsKey(key)) {
            return null;
        }
        tasks.put(key, new Object[]{downloadUrl, Integer.parseInt(bookId), chapterId,
                DownloadRecordStore.getInstance().getNewBookPath()});
        return key;
    }

    public synchronized void startBuyTask(String key) {
        Object[] task = tasks.remove(key);
        if (task != null) {
            ChapterDownloadManager.getInstance().addTask((Integer) task[1], "0", (Integer) task[2], (Integer) task[2],
                    "", (String) task[0], (String) task[3]);
        }
    }
}
