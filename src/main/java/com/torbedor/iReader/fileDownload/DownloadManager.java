/*
 * A single shared registry of download tasks, keyed by file path, which is filled from
 * DownloadDatabase when the singleton is first built. Callers add, start, pause, resume, delete or
 * remove tasks by path through synchronized methods, and adding or saving calls write task state
 * back through sql. Running tasks report back through the onDownload* methods, which save state
 * and forward events to one DownloadListener: a DownloadCompleteHandler unless setListener
 * replaces it. Query methods build fresh lists filtered by type, status or autoStatus, and they
 * return null rather than an empty list when no task is registered at all.
 */
package com.torbedor.iReader.fileDownload;

import android.content.Context;
import android.content.Intent;

import app.image.StringUtils;

import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理所有的下载任务
 */
public class DownloadManager {
    /**
     * volatile makes the fully built manager visible to threads that read it without the lock in
     * getInstance.
     */
    private static volatile DownloadManager instance = null;
    private DownloadListener listener;
    private DownloadDatabase sql;
    /**
     * Keyed by file path; LinkedHashMap keeps insertion order, so every returned list follows the
     * order in which tasks were loaded or added.
     */
    private LinkedHashMap<String, DownloadTask> tasks;

    private DownloadManager() {
        this.tasks = new LinkedHashMap<String, DownloadTask>();
        this.sql = new DownloadDatabase();
        // Persisted tasks are loaded before the instance is published, so the first caller already
        // sees earlier downloads.
        this.sql.loadAll(this.tasks);
        this.createDefaultListener();
    }

    /**
     * 单例模式获得该类的实例
     *
     * @return 返回下载管理的单例
     */
    public static DownloadManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // thread that waited on the lock from building another manager.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance != null) {
                    return instance;
                }
                instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * 设置默认的listener
     */
    public synchronized void createDefaultListener() {
        this.listener = new DownloadCompleteHandler();
    }

    public synchronized void stop(Context context) {
        try {
            // Cancels the database helper and stops the completion service; any exception is
            // swallowed, and the in-memory task map is left as it is.
            this.sql.cancel();
            Intent intent = DownloadCompleteHandler.createServiceIntent(context);
            context.stopService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 按状态获取下载任务
     *
     * @return 返回该状态的任务列表，没有任务时返回null
     */
    public synchronized ArrayList<DownloadTask> getTasksByStatus(int type) {
        return this.findTasksByStatus(type);
    }

    /**
     * 获取所有的下载任务
     *
     * @return 返回获取的所有的下载任务列表
     */
    public synchronized ArrayList<DownloadTask> getAllTasks() {
        // Returns null, not an empty list, when nothing is registered, so callers must handle both
        // null and empty.
        if (this.tasks.isEmpty()) {
            return null;
        }
        ArrayList<DownloadTask> retTasks = new ArrayList<DownloadTask>();
        for (DownloadTask task : this.tasks.values()) {
            retTasks.add(task);
        }
        return retTasks;
    }

    public synchronized List<DownloadInfo> getInfosByType(int type) {
        // Null only when the map is empty; when tasks exist but none has this type, the result is
        // an empty list.
        if (tasks.isEmpty()) {
            return null;
        }
        List<DownloadInfo> retTasks = new ArrayList<DownloadInfo>();
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task.downloadInfo.type == type) {
                retTasks.add(task.downloadInfo);
            }
        }
        return retTasks;
    }

    public synchronized ArrayList<DownloadInfo> getInfosByStateAndType(int state, int type) {
        if (tasks.isEmpty()) {
            return null;
        }
        ArrayList<DownloadInfo> retTasks = new ArrayList<DownloadInfo>();
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            // This filter reads downloadInfo.fileInfo.status, while getTasksByStatus compares
            // task.info.status.
            if (task.downloadInfo.type == type && task.downloadInfo.fileInfo.status == state) {
                retTasks.add(task.downloadInfo);
            }
        }
        return retTasks;
    }

    /**
     * 获取该类型下未设置autoStatus的下载信息
     */
    public synchronized ArrayList<DownloadInfo> getPendingInfos(int type) {
        if (tasks.isEmpty()) {
            return null;
        }
        ArrayList<DownloadInfo> retTasks = new ArrayList<DownloadInfo>();
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            // Tasks without autoStatus; getFlaggedInfos returns those with it, so the two lists
            // split the tasks of one type between them.
            if (task.downloadInfo.type == type && !task.downloadInfo.autoStatus) {
                retTasks.add(task.downloadInfo);
            }
        }
        return retTasks;
    }

    public synchronized ArrayList<DownloadInfo> getFlaggedInfos(int type) {
        if (tasks.isEmpty()) {
            return null;
        }
        ArrayList<DownloadInfo> retTasks = new ArrayList<DownloadInfo>();
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task.downloadInfo.type == type && task.downloadInfo.autoStatus) {
                retTasks.add(task.downloadInfo);
            }
        }
        return retTasks;
    }

    public synchronized DownloadTask getTask(String filePath) {
        // Null for an empty path or an unknown path; otherwise the stored task itself, not a copy.
        return (StringUtils.isEmpty(filePath) || this.tasks.isEmpty() || !this.tasks
                .containsKey(filePath)) ? null : this.tasks.get(filePath);
    }

    public synchronized DownloadInfo getInfo(String filePath) {
        return (StringUtils.isEmpty(filePath) || this.tasks.isEmpty() || !this.tasks
                .containsKey(filePath)) ? null : this.tasks.get(filePath).downloadInfo;
    }

    public synchronized void pause(String filePath) {
        if (StringUtils.isEmpty(filePath) || this.tasks.isEmpty() || !this.tasks.containsKey(filePath)) {
            return;
        }
        DownloadTask task = this.tasks.get(filePath);
        // Its only effect is to call initHttpClient on the task; no status is changed and nothing
        // is saved here.
        task.initHttpClient();
    }

    public synchronized void resume(String filePath) {
        if (StringUtils.isBlank(filePath) || this.tasks.isEmpty() ||
                !this.tasks.containsKey(filePath)) {
            return;
        }
        DownloadTask task = this.tasks.get(filePath);
        // Resumes only a task whose fileInfo status is 1; any other status makes this a no-op.
        if (task.downloadInfo.fileInfo.status == 1) {
            task.resume();
        }
    }

    public synchronized DownloadTask addTask(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        // 重复加入，不再创建新任务
        DownloadTask task;
        // For a known path the stored task is kept and refreshed from info, so its identity and
        // any listeners on it survive a re-add.
        if (tasks.containsKey(info.getFilePath())) {
            task = this.tasks.get(info.getFilePath());
            task.downloadInfo.copyFrom(info);
        } else {
            task = new DownloadTask(info);
        }
        if (task == null) {
            return null;
        } else {
            this.tasks.put(info.fileInfo.filePath, task);
        }
        // Persists only when saveIfChanged judges the task changed.
        this.sql.saveIfChanged(task);
        return task;
    }

    public synchronized DownloadTask addTask(DownloadInfo info, int beginStart) {
        if (info == null) {
            return null;
        }
        // 重复加入，不再创建新任务
        DownloadTask task;
        if (tasks.containsKey(info.getFilePath())) {
            task = this.tasks.get(info.getFilePath());
            task.downloadInfo.copyFrom(info);
        } else {
            task = new DownloadTask(info);
        }
        if (task == null) {
            return null;
        }
        // Applied to the new or reused task before it is stored and saved, so the saved record
        // carries the begin-start value.
        task.setBeginStart(beginStart);
        this.tasks.put(info.fileInfo.filePath, task);
        this.sql.saveIfChanged(task);
        return task;
    }

    /** Registers a listed download without saving it; a known path keeps its task and state. */
    public synchronized void addDownloadInfo(DownloadInfo info) {
        DownloadTask task = this.tasks.get(info.getFilePath());
        if (task != null) {
            task.downloadInfo.copyFrom(info);
        } else {
            this.tasks.put(info.getFilePath(), new DownloadTask(info));
        }
    }

    public synchronized void setTaskStatus(DownloadInfo info, int status) {
        // Sets the status on the passed object before saving; if no task is stored under its path,
        // the object still changes but nothing is saved.
        info.fileInfo.status = status;
        updateDownload(info);
    }

    /** Saves the task's current state. */
    public synchronized void updateDownload(DownloadInfo info) {
        // An unknown path is skipped without error.
        DownloadTask task = this.tasks.get(info.getFilePath());
        if (task != null) {
            this.sql.save(task);
        }
    }

    public synchronized DownloadTask startTask(String filePath) {
        DownloadTask task = null;
        if (!(StringUtils.isEmpty(filePath) || this.tasks.isEmpty() ||
                !this.tasks.containsKey(filePath))) {
            task = this.tasks.get(filePath);
            // A task whose info status is 1 is not started again, but it is still returned; an
            // unknown path returns null.
            if (task.info.status != 1) {
                task.start();
            }
        }
        return task;
    }

    /**
     * 根据下载的安装包路径名称检查是否存在，如果已被删除，重新下载
     */
    public synchronized void removeMissingFiles() {
        if (!this.tasks.isEmpty()) {
            for (Map.Entry<String, DownloadTask> entry : this.tasks.entrySet()) {
                DownloadTask task = entry.getValue();
                int type = task.downloadInfo.type;
                // Only type-6 entries are checked; a missing file is fetched again only when
                // autoStatus is set. The nested startTask call reuses the lock this thread already
                // holds and does not change the map, so the iteration stays valid.
                if (type == 6) {
                    String filePath = task.downloadInfo.getFilePath();
                    if (!FILE.isExist(filePath) && task.downloadInfo.autoStatus) {
                        this.startTask(task.downloadInfo.fileInfo.filePath);
                    }
                }
            }
        }
    }

    public synchronized DownloadTask deleteTask(String filePath) {
        DownloadTask task = null;
        if (!(StringUtils.isEmpty(filePath) || this.tasks.isEmpty() ||
                !this.tasks.containsKey(filePath))) {
            // The task stays in the map and in the database; only its temp file is deleted and
            // listeners are told through notifyListener.
            task = this.tasks.get(filePath);
            task.cancel();
            FILE.delete(task.downloadInfo.fileInfo.tempFilePath);
            notifyListener(task.downloadInfo);
        }
        return task;
    }

    public synchronized DownloadTask removeTask(String filePath, boolean isDeletedDownloadFile) {
        DownloadTask task = null;
        if (!(StringUtils.isEmpty(filePath))) {
            try {
                // deleteTask runs first, so the task is cancelled and listeners are notified
                // before the record is dropped; with isDeletedDownloadFile false the entry stays
                // registered. If a NullPointerException is thrown, it is swallowed and task stays
                // null.
                DownloadTask deleted = deleteTask(filePath);
                //isDeletedDownloadFile :是否需要删除下载记录
                if (isDeletedDownloadFile) {
                    this.sql.parseSourceList(filePath);
                    this.tasks.remove(filePath);
                }
                task = deleted;
            } catch (NullPointerException e) {

            }
        }
        return task;
    }

    public synchronized void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 是否还有正在下载的中的任务
     *
     * @return 有正在下载中的任务，返回true,否则返回false
     */
    public synchronized boolean hasRunningTasks() {
        // A task counts as running when getTasksByStatus(1) finds it.
        ArrayList<DownloadTask> list = this.getTasksByStatus(1);// 是否有正在下载的任务
        return !(list == null || list.isEmpty());
    }

    public void onDownloadFinished(String filePath) {
        DownloadTask task = this.tasks.get(filePath);
        // The save happens only when a listener is set; with listener null, a finished download is
        // not saved here.
        if (task != null && listener != null) {
            this.sql.save(task);// 自己维护数据库
            // 通知外部管理者
            this.listener.onStateChanged(task.downloadInfo, DownloadListener.STATE_COMPLETED);
        }
    }

    protected void onDownloadStart(String filePath) {
        DownloadTask task = this.tasks.get(filePath);
        if (task != null) {
            // Saved whether or not a listener is set, so the started state is kept even without
            // observers.
            this.sql.save(task);

            if (listener != null) {

                this.listener.onStateChanged(task.downloadInfo, DownloadListener.STATE_STARTED);
            }

        }
    }

    protected void onDownloadProgress(String filePath) {
        // Progress events are forwarded only; nothing is saved, which keeps frequent updates off
        // the database.
        if (this.listener != null) {
            DownloadTask task = this.tasks.get(filePath);
            if (task != null) {
                this.listener.onStateChanged(task.downloadInfo, DownloadListener.STATE_PROGRESS);
            }
        }
    }

    protected void onDownloadUpdate(String filePath) {
        DownloadTask task = this.tasks.get(filePath);

        if (task != null) {
            if (sql != null) {
                // Saves when the task changed but sends no event, the reverse of
                // onDownloadProgress.
                this.sql.saveIfChanged(task);
            }
        }
    }

    private void notifyListener(DownloadInfo info) {
        if (this.listener != null && info != null) {
            // for delete notify
            listener.onStateChanged(info, DownloadListener.STATE_DELETED);
            listener.onStateChanged(info, DownloadListener.STATE_COMPLETED);
        }
    }

    private ArrayList<DownloadTask> findTasksByStatus(int status) {
        if (this.tasks.isEmpty()) {
            // Callers already hold the manager's lock, so the map is read without extra locking;
            // null for an empty map, otherwise a possibly empty list.
            return null;
        }
        ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
        for (DownloadTask task : this.tasks.values()) {
            if (task.info.status == status) {
                list.add(task);
            }
        }
        return list;
    }
}
