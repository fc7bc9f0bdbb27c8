/*
 * Keeps the store's book downloads in one map and runs them as a queue. Adding a task builds its
 * DownloadInfo with resume and a temp file and marks it waiting. startNextWaiting resumes the
 * first waiting task while fewer than getMaxConcurrent run. It is called again after pauses,
 * removals, errors and completions, so the queue keeps moving. Queue state lives in each task's
 * info.status (1 running, 2 paused or failed, 3 waiting, 4 completed) and in pausingAll. The alias
 * methods only forward to the core methods.
 */
package download;

import android.content.Intent;
import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.fileDownload.ServiceDownloadNC;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import app.bookmodel.LocalBookFile;
import app.transfer.DownloadInfo;
import app.transfer.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The book downloads of the store. Tasks are keyed by path, in a LinkedHashMap so that insertion
 * order decides which waiting task starts next. Only one task runs at a time. A finished book is
 * put on the shelf (with the store's book id and the resource fields of its extras) and, when the
 * user waits for it (showOpening), opened.
 */
public class DownloadManager {
    /**
     * Created, together with its map, on the first getInstance call, under the class lock.
     */
    private static DownloadManager instance;

    /**
     * Putting an existing key again keeps its old place in a LinkedHashMap, so a replaced task
     * keeps its turn in the queue.
     */
    private Map<String, DownloadTask> tasks;
    /**
     * While true, startNextWaiting starts nothing. pauseAll sets it only for its own loop, while
     * setPaused(true) holds it until released.
     */
    private boolean pausingAll;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            instance.initTasks();
        }
        return instance;
    }

    /**
     * Creates the map only once, so calling it again, as init does, keeps existing tasks.
     */
    public void initTasks() {
        if (tasks == null) {
            tasks = new LinkedHashMap<String, DownloadTask>();
            pausingAll = false;
        }
    }

    public synchronized void addTask(DownloadTask DownloadTask) {
        // The key is the task's save path, so createInfo must run first; a task already under that
        // path is replaced in the map.
        tasks.put(DownloadTask.info.savePath, DownloadTask);
    }

    public synchronized void putTask(String key, DownloadTask DownloadTask) {
        tasks.put(key, DownloadTask);
    }

    public synchronized void setTaskUrl(String path, String url) {
        DownloadTask mTask = tasks.get(path);
        if (mTask != null) {
            // The new URL applies from the task's next resume or retry.
            mTask.setUrl(url);
        }
    }

    public synchronized void resumeTask(String path) {
        DownloadTask mTask = tasks.get(path);
        if (mTask != null) {
            // Resumes even while another task runs; start is the variant that respects the limit.
            mTask.resume();
        }
    }

    public synchronized void resumeWithUrl(String path, String url) {
        DownloadTask mTask = tasks.get(path);
        if (mTask != null) {
            // A null URL keeps the stored one; restartWithUrl also skips an empty one.
            if (url != null) {
                mTask.setUrl(url);
            }
            mTask.resume();
        }
    }

    public synchronized void pauseTask(String path) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            // Only pauses; unlike pause(path), it does not start the next waiting task.
            downloadTask.pause();
        }
    }

    public synchronized void stopTask(String path) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            // Suspending leaves status 3, which puts the task back in the queue instead of
            // stopping it for good.
            downloadTask.suspend();
        }
    }

    public void removeTask(String path) {
        DownloadTask downloadTask = null;
        // The entry is dropped under the lock, and the task's network cancel runs after the lock
        // is released.
        synchronized (this) {
            DownloadRecordStore.getInstance().remove(path);
            downloadTask = tasks.get(path);
            tasks.remove(path);
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * Cancels each task (status 0) before emptying the map; unlike removeTask, it does not touch
     * DownloadRecordStore.
     */
    public synchronized void cancelAll() {
        for (String key : tasks.keySet()) {
            DownloadTask downloadTask = tasks.get(key);
            if (downloadTask != null) {
                downloadTask.cancel();
            }
        }
        tasks.clear();
    }

    public synchronized void forgetTask(String path) {
        // Removes the entry without cancelling the task or touching DownloadRecordStore.
        tasks.remove(path);
    }

    public synchronized void clearTasks() {
        tasks.clear();
    }

    public synchronized void pauseAll() {
        pausingAll = true;

        if (tasks != null) {
            for (String key : tasks.keySet()) {
                DownloadTask downloadTask = tasks.get(key);
                // Tasks already paused or completed are skipped; running and waiting ones become
                // paused, so nothing is left for the queue to start.
                if (downloadTask != null && downloadTask.info.status != 2 && downloadTask.info.status != 4) {
                    downloadTask.pause();
                }
            }
        }

        // The flag ends false, so unlike setPaused(true) the queue is not held after this returns.
        pausingAll = false;
    }

    public synchronized DownloadInfo getInfo(String path) {
        DownloadTask downloadTask = tasks.get(path);
        // Returns the task's own DownloadInfo, so later status changes show through the returned
        // object.
        return (downloadTask != null ? downloadTask.info : null);
    }

    public synchronized void restartTask(String path) {
        DownloadTask DownloadTask = tasks.get(path);
        if (DownloadTask != null) {
            DownloadTask.onRestart();
        }
    }

    public synchronized void restartWithUrl(String path, String url) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            if (url != null && !url.equals("")) {
                downloadTask.setUrl(url);
            }
            downloadTask.onRestart();
        }
    }

    public synchronized boolean hasTask(String path) {
        return tasks.get(path) != null;
    }

    public synchronized boolean isRunning(String path) {
        DownloadTask downloadTask = tasks.get(path);
        return downloadTask != null ? downloadTask.info.status == 1 : false;
    }

    public synchronized boolean isPaused(String path) {
        DownloadTask downloadTask = tasks.get(path);
        return downloadTask != null ? downloadTask.info.status == 2 : false;
    }

    public synchronized boolean isWaiting(String path) {
        DownloadTask downloadTask = tasks.get(path);
        return downloadTask != null ? downloadTask.info.status == 3 : false;
    }

    public synchronized int getTaskCount() {
        return tasks.size();
    }

    public synchronized int getRunningCount() {
        int count = 0;
        for (String key : tasks.keySet()) {
            DownloadTask downloadTask = tasks.get(key);
            // Only status 1 counts; waiting tasks do not take a slot.
            count += (downloadTask.info != null && downloadTask.info.status == 1 ? 1 : 0);
        }
        return count;
    }

    public int getMaxConcurrent() {
        // This is the limit that start, toggleTask and startNextWaiting compare the running count
        // with.
        return 1;
    }

    public synchronized void toggleTask(String path) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            int status = downloadTask.info.status;
            // Running or waiting tasks are paused and their slot passes on; a paused task resumes
            // if a slot is free and otherwise waits. For example, with A running and B paused,
            // toggling B makes it waiting (3), and it starts once A pauses or ends. Completed and
            // idle tasks stay as they are.
            if (status == 1 || status == 3) {
                downloadTask.pause();
                startNextWaiting();
            } else if (status == 2) {
                if (getRunningCount() >= getMaxConcurrent()) {
                    downloadTask.suspend();
                } else {
                    downloadTask.resume();
                }
            }
            LOG.I("ireader2", "changeTaskStatus end");
        }
    }

    public synchronized void startNextWaiting() {
        if (!pausingAll && getRunningCount() < getMaxConcurrent()) {
            // Starts at most one task per call: the first waiting one in insertion order.
            for (String key : tasks.keySet()) {
                DownloadTask downloadTask = tasks.get(key);
                if (downloadTask.info.status == 3) {
                    downloadTask.resume();
                    break;
                }
            }
        }
    }

    public synchronized int countByResourceId(int resourceId) {
        int count = 0;
        if (tasks != null) {
            for (String key : tasks.keySet()) {
                DownloadTask downloadTask = tasks.get(key);
                if (downloadTask != null) {
                    Object extra = downloadTask.getExtra("resourceId");
                    if (extra != null && extra instanceof Integer) {
                        if (downloadTask != null && downloadTask.info != null) {
                            // Only running or waiting tasks are counted, and only when the
                            // "resourceId" extra is an Integer.
                            if (downloadTask.info.status == 1 || downloadTask.info.status == 3) {
                                // The boxed Integer is unboxed here, so values are compared, not
                                // references.
                                if (((Integer) extra) == resourceId) {
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ book downloads

    /** The path whose book opens as soon as its download ends (see showOpening). */
    private static String openOnFinish;

    /** A book download; finishing puts the book on the shelf, unless it is a chapter pack. */
    static class BookTask extends DownloadTask {
        /**
         * The store's id, written to the shelf record on completion.
         */
        final int bookId;
        /**
         * When set, the book opens on arrival even if showOpening was never called for it.
         */
        final boolean autoOpen;
        /**
         * When false, completion still sends the arrival message but writes no shelf record.
         */
        final boolean shelfBook;

        BookTask(int bookId, boolean autoOpen, boolean shelfBook) {
            this.bookId = bookId;
            this.autoOpen = autoOpen;
            this.shelfBook = shelfBook;
        }

        @Override
        protected void onComplete() {
            // The status must be 4 before onBookDownloaded, so its startNextWaiting no longer
            // counts this task as running.
            super.onComplete();
            notifyService();
            getInstance().onBookDownloaded(this);
        }

        /** 121 carries the task's DownloadInfo to the current screen, which shows its progress. */
        @Override
        protected void onProgress() {
            // Runs on every on-disk progress tick from DownloadEventListener, and the notification
            // broadcast follows each one.
            Message msg = Message.obtain();
            msg.what = 121;
            msg.getData().putSerializable("downloadInfo", info);
            APP.sendMessage(msg);
            notifyService();
        }

        @Override
        public void resume() {
            // The broadcast follows super.resume, by which time the status is 1.
            super.resume();
            notifyService();
        }

        @Override
        public void pause() {
            super.pause();
            notifyService();
        }

        /** The downloads notification (ServiceDownloadNC) shows the book and its progress. */
        private void notifyService() {
            // Sent on every status change and progress tick, with the save path as the only extra.
            APP.getAppContext().sendBroadcast(new Intent(ServiceDownloadNC.ACTION_ADD).putExtra("filePath", info.savePath));
        }

        @Override
        protected void onError() {
            // super sets status 2, so the failed task stays listed as paused and can be started
            // again.
            super.onError();
            notifyService();
            // If the awaited book fails, the wait dialog closes and nothing opens.
            if (info.savePath.equals(openOnFinish)) {
                openOnFinish = null;
                APP.hideProgressDialog();
            }
            // The slot the failure frees goes to the next waiting task.
            getInstance().startNextWaiting();
        }
    }

    public void init() {
        initTasks();
    }

    /**
     * Queues the download of a book file (an existing task for the path is kept while it runs or
     * waits; a finished or failed one, which ends paused, gives way) and returns its key, the path.
     */
    public String addTask(int bookId, String path, int size, String feeUrl, String url, HashMap<String, Object> extras) {
        return queue(new BookTask(bookId, false, true), path, size, url, extras);
    }

    /** As addTask; with autoOpen the book opens when it has arrived. */
    public String addTask(int bookId, String path, int size, String url, boolean autoOpen, HashMap<String, Object> extras) {
        return queue(new BookTask(bookId, autoOpen, true), path, size, url, extras);
    }

    public String addFeeTask(int bookId, String path, int size, String feeUrl, String url, HashMap<String, Object> extras) {
        return addTask(bookId, path, size, feeUrl, url, extras);
    }

    public String addTaskDirect(int bookId, String path, int size, String url, boolean autoOpen, HashMap<String, Object> extras) {
        return addTask(bookId, path, size, url, autoOpen, extras);
    }

    public String download(int bookId, String path, int size, String feeUrl, String url, HashMap<String, Object> extras) {
        return addTask(bookId, path, size, feeUrl, url, extras);
    }

    public String download(int bookId, String path, int size, String url, boolean autoOpen, HashMap<String, Object> extras) {
        return addTask(bookId, path, size, url, autoOpen, extras);
    }

    public String enqueue(int bookId, String path, int size, String feeUrl, String url, HashMap<String, Object> extras) {
        return addTask(bookId, path, size, feeUrl, url, extras);
    }

    public String startDownload(int bookId, String path, int size, String feeUrl, String url, HashMap<String, Object> extras) {
        return addTask(bookId, path, size, feeUrl, url, extras);
    }

    /**
     * Downloads the trial file of an online book to bookPath, the file the book detail follows, and
     * puts the book on the shelf when it has arrived (path is its first chapter's cache file).
     */
    public String downloadEbk(int bookId, String path, String bookPath, String feeUrl, String url) {
        // A size of 0 leaves totalSize unknown until the first progress event sets it from the
        // response length.
        return queue(new BookTask(bookId, false, true), bookPath, 0, url, null);
    }

    private synchronized String queue(BookTask task, String path, int size, String url, HashMap<String, Object> extras) {
        // A task that is running or waiting is kept with its progress, so a second call for a path
        // that is downloading only returns the path.
        if (!hasTask(path) || isTaskCompleted(path) || isPaused(path)) {
            // With the temp file and resume on, the data goes to path plus ".tmp" and continues
            // from any bytes already there.
            task.createInfo(url, path, size, true, true);
            if (extras != null) {
                task.putExtras(extras);
            }
            // The task is only marked waiting here; startNextWaiting below decides whether it
            // starts now.
            task.info.status = DownloadTask.STATE_WAITING;
            addTask(task);
        }
        // This runs even when nothing was added, so an idle queue still moves.
        startNextWaiting();
        return path;
    }

    private void onBookDownloaded(BookTask task) {
        // Called from BookTask.onComplete after the status has been set to 4.
        String path = task.info.savePath;
        if (task.shelfBook) {
            DBAdapter db = DBAdapter.getInstance();
            // The shelf record is looked up by file path, and a new one takes its display type
            // from the file itself.
            BookItem book = db.queryBook(path);
            boolean isNew = book == null;
            if (isNew) {
                book = new BookItem(path);
                book.mType = new LocalBookFile(new File(path)).displayType();
            }
            book.mBookID = task.bookId;
            Object name = task.getExtra("resourceName");
            // Extras override the resource fields only when present; a name may be any object,
            // while the numbers must be Integer.
            book.mResourceName = name == null ? book.mResourceName : String.valueOf(name);
            book.mResourceId = intExtra(task, "resourceId", book.mResourceId);
            book.mResourceType = intExtra(task, "resourceType", book.mResourceType);
            book.mResourceVersion = intExtra(task, "resourceVersion", book.mResourceVersion);
            book.mLastUpdateDate = System.currentTimeMillis();
            if (isNew) {
                db.insertBook(book);
            } else {
                db.updateBook(book);
            }
        }
        // 122 tells the current screen the file has arrived (path), quietly with "notShowToast".
        Message msg = Message.obtain();
        msg.what = 122;
        msg.obj = path;
        // Any extra other than Boolean TRUE, including a missing one, leaves the toast on.
        msg.getData().putBoolean("notShowToast", Boolean.TRUE.equals(task.getExtra("notShowToast")));
        APP.sendMessage(msg);
        if (path.equals(openOnFinish) || task.autoOpen) {
            // Clearing the awaited path means only this completion answers that wait.
            if (path.equals(openOnFinish)) {
                openOnFinish = null;
                APP.hideProgressDialog();
            }
            TxtBookLauncher.openTxtBook(path, -1, false, false, false);
        }
        startNextWaiting();
    }

    private static int intExtra(DownloadTask task, String key, int defValue) {
        Object value = task.getExtra(key);
        // For example, a Long or a String "5" falls back to defValue.
        return value instanceof Integer ? (Integer) value : defValue;
    }

    /** Shows msg while the book at path downloads, and opens the book when it has arrived. */
    public static void showOpening(String msg, String path) {
        // Only one path can be awaited at a time, so a second call replaces the first. A book that
        // finished before this call is not opened by it.
        openOnFinish = path;
        APP.showProgressDialog(msg);
    }

    public static void showOpeningDialog(String msg, String path) {
        showOpening(msg, path);
    }

    public static void showOpeningTip(String msg, String path) {
        showOpening(msg, path);
    }

    public static void showProgress(String msg, String path) {
        showOpening(msg, path);
    }

    public DownloadInfo getDownloadInfo(String path) {
        return getInfo(path);
    }

    /**
     * Despite its name, this returns the DownloadInfo, not the task.
     */
    public DownloadInfo getTask(String path) {
        return getInfo(path);
    }

    public boolean isDownloading(String path) {
        return isRunning(path);
    }

    public synchronized boolean isTaskCompleted(String path) {
        DownloadInfo info = getInfo(path);
        return info != null && info.status == DownloadTask.STATE_COMPLETED;
    }

    public boolean isFinished(String path) {
        return isTaskCompleted(path);
    }

    public boolean isDownloaded(String path) {
        return isTaskCompleted(path);
    }

    /** A task that is not downloading may be deleted. */
    public boolean isDeletable(String path) {
        // Paused, failed, idle and completed tasks all qualify.
        return hasTask(path) && !isRunning(path) && !isWaiting(path);
    }

    public void pause(String path) {
        // pauseTask alone would leave the slot idle, so the next waiting task is started here.
        pauseTask(path);
        startNextWaiting();
    }

    /** Starts the task now, or puts it in the queue while another one runs. */
    public synchronized void start(String path) {
        DownloadInfo info = getInfo(path);
        // Unknown, running and completed tasks are left alone.
        if (info == null || info.status == DownloadTask.STATE_DOWNLOADING || info.status == DownloadTask.STATE_COMPLETED) {
            return;
        }
        if (getRunningCount() >= getMaxConcurrent()) {
            // stopTask marks the task waiting (3), so it starts in map order once a slot frees.
            stopTask(path);
        } else {
            resumeTask(path);
        }
    }

    public void startTask(String path) {
        start(path);
    }

    /** Drops the task and the part of the file downloaded so far. */
    public void removeDownload(String path) {
        // The info is read before removeTask drops the entry. A completed download keeps its
        // renamed file; any other loses its temp file.
        DownloadInfo info = getInfo(path);
        removeTask(path);
        if (info != null && info.status != DownloadTask.STATE_COMPLETED) {
            FILE.delete(info.tempPath);
        }
        startNextWaiting();
    }

    /** The book at path is being read: its finished download leaves the list. */
    public synchronized void recordOpen(String path) {
        // Only a completed task is forgotten; a running one stays in the list.
        if (isTaskCompleted(path)) {
            forgetTask(path);
        }
    }

    public void saveRecords() {
        DownloadRecordStore.getInstance().flush();
    }

    /** The store's download address of a book (or a magazine issue). */
    public String getBookUrl(int bookId) {
        // The id is appended to the base address as text.
        return URL.DOWNLOAD_BOOK_BID + bookId;
    }

    public String getDownloadUrl(int issueId) {
        return getBookUrl(issueId);
    }

    /** Holds (true) or lets go (false) the queue: while held no waiting task starts. */
    public synchronized void setPaused(boolean paused) {
        pausingAll = paused;
        // Releasing the queue starts at most one waiting task at once; the others follow as tasks
        // end.
        if (!paused) {
            startNextWaiting();
        }
    }

    public void startQueue() {
        setPaused(false);
    }

    /** Stops every download (the app is closing). */
    public void stopAll() {
        // Afterwards every task that was running or waiting is paused, and the queue itself is not
        // held.
        pauseAll();
    }
}
