package comic;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.tools.FILE;

import app.transfer.DownloadTask;
import download.ChapterLoadResult;
import manager.HeaderManager;

/**
 * Hands a bought comic chapter to the comic reader on screen. loadChapter fetches the chapter file
 * the purchase gave into its chapter path, and openChapter shows it (APP message 910017, as the
 * reader's own loader reports a chapter). reset drops a fetch still running when the purchase
 * window closes without a purchase.
 */
public class CartoonChapterLoader {
    private static CartoonChapterLoader instance;
    private ChapterTask pending;

    public static synchronized CartoonChapterLoader getInstance() {
        if (instance == null) {
            instance = new CartoonChapterLoader();
        }
        return instance;
    }

    /**
     * Returns the chapter file's path when it is already on disk. Otherwise starts fetching it from
     * url and returns null; the fetched chapter is then opened, unless silent.
     */
    public synchronized String loadChapter(String url, String bookId, int chapterId, boolean silent) {
        String path = PATH.getChapterFilePath(bookId, String.valueOf(chapterId));
        if (FILE.isExist(path)) {
            return path;
        }
        reset();
        pending = new ChapterTask(silent);
        pending.startDownload(url, path, 0, true);
        pending.resume();
        return null;
    }

    public void openChapter(String path) {
        CartoonHeader header = HeaderManager.getInstance().getHeader(path);
        if (header != null) {
            APP.sendMessageWithObj(910017, new ChapterLoadResult(header, 11));
        }
    }

    public synchronized void reset() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    synchronized void onFetched(ChapterTask task) {
        if (task != pending) {
            return;
        }
        pending = null;
        if (!task.silent) {
            openChapter(task.info.savePath);
        }
    }

    private class ChapterTask extends DownloadTask {
        final boolean silent;

        ChapterTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected void onComplete() {
            super.onComplete();
            onFetched(this);
        }
    }
}
