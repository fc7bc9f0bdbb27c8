package app.transfer;

import com.torbedor.iReader.tools.LOG;

import records.DownloadRecordStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tasks are keyed by path, in a LinkedHashMap so that insertion order decides which waiting task
 * starts next. Only one task runs at a time.
 */
public class DownloadManager {
    private Map<String, DownloadTask> tasks;
    private boolean pausingAll;

    /**
     * Must run before any other method, because the map is null until then.
     */
    public void initTasks() {
        if (tasks == null) {
            tasks = new LinkedHashMap<String, DownloadTask>();
            pausingAll = false;
        }
    }

    /**
     * The key is the task's savePath, so a second task with the same path replaces the first.
     */
    public synchronized void addTask(DownloadTask DownloadTask) {
        tasks.put(DownloadTask.info.savePath, DownloadTask);
    }

    public synchronized void putTask(String key, DownloadTask DownloadTask) {
        tasks.put(key, DownloadTask);
    }

    public synchronized void setTaskUrl(String path, String url) {
        DownloadTask mTask = tasks.get(path);
        if (mTask != null) {
            mTask.setUrl(url);
        }
    }

    public synchronized void resumeTask(String path) {
        DownloadTask mTask = tasks.get(path);
        if (mTask != null) {
            mTask.resume();
        }
    }

    public synchronized void resumeWithUrl(String path, String url) {
        DownloadTask mTask = tasks.get(path);
        if (mTask != null) {
            if (url != null) {
                mTask.setUrl(url);
            }
            mTask.resume();
        }
    }

    public synchronized void pauseTask(String path) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            downloadTask.pause();
        }
    }

    public synchronized void stopTask(String path) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            downloadTask.suspend();
        }
    }

    /**
     * The record and the map entry are dropped under the lock, and the task is cancelled only
     * after the lock is released.
     */
    public void removeTask(String path) {
        DownloadTask downloadTask = null;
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
     * Every task is cancelled before the map is emptied.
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

    /**
     * Drops the entry without cancelling its transfer.
     */
    public synchronized void forgetTask(String path) {
        tasks.remove(path);
    }

    public synchronized void clearTasks() {
        tasks.clear();
    }

    /**
     * While pausingAll is set, startNextWaiting does nothing, so pausing one task cannot start
     * another mid-loop. Tasks already paused (2) or completed (4) are skipped.
     */
    public synchronized void pauseAll() {
        pausingAll = true;

        if (tasks != null) {
            for (String key : tasks.keySet()) {
                DownloadTask downloadTask = tasks.get(key);
                if (downloadTask != null && downloadTask.info.status != 2 && downloadTask.info.status != 4) {
                    downloadTask.pause();
                }
            }
        }

        pausingAll = false;
    }

    public synchronized DownloadInfo getInfo(String path) {
        DownloadTask downloadTask = tasks.get(path);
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

    /**
     * Counts only status 1. Waiting and paused tasks do not count toward the limit.
     */
    public synchronized int getRunningCount() {
        int count = 0;
        for (String key : tasks.keySet()) {
            DownloadTask downloadTask = tasks.get(key);
            count += (downloadTask.info != null && downloadTask.info.status == 1 ? 1 : 0);
        }
        return count;
    }

    public int getMaxConcurrent() {
        return 1;
    }

    /**
     * A running or waiting task becomes paused. A paused task resumes if the limit allows;
     * otherwise it is set to waiting (3).
     */
    public synchronized void toggleTask(String path) {
        DownloadTask downloadTask = tasks.get(path);
        if (downloadTask != null) {
            int status = downloadTask.info.status;
            if (status == 1 || status == 3) {
                downloadTask.pause();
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

    /**
     * Starts at most one waiting task, the earliest one inserted.
     */
    public synchronized void startNextWaiting() {
        if (!pausingAll && getRunningCount() < getMaxConcurrent()) {
            for (String key : tasks.keySet()) {
                DownloadTask downloadTask = tasks.get(key);
                if (downloadTask.info.status == 3) {
                    downloadTask.resume();
                    break;
                }
            }
        }
    }

    /**
     * Counts running or waiting tasks whose "resourceId" extra is an Integer equal to resourceId.
     */
    public synchronized int countByResourceId(int resourceId) {
        int count = 0;
        if (tasks != null) {
            for (String key : tasks.keySet()) {
                DownloadTask downloadTask = tasks.get(key);
                if (downloadTask != null) {
                    Object extra = downloadTask.getExtra("resourceId");
                    if (extra != null && extra instanceof Integer) {
                        if (downloadTask != null && downloadTask.info != null) {
                            if (downloadTask.info.status == 1 || downloadTask.info.status == 3) {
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
}
