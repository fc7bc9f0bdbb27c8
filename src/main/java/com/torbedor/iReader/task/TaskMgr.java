/*
 * Collects reading-time records and feature-use marks for upload. While dbReady is true each one
 * waits in an in-memory queue; otherwise it goes straight into BookDatabase, and flush later moves
 * the queues there. addReadRecord also grows a running read total; at 30 or more it sends a report
 * for the book and starts one Tasker thread unless running is set. markStartTime must come before
 * reportReadTime, which passes its record to a single-thread executor.
 */
package com.torbedor.iReader.task;

import android.os.SystemClock;

import com.torbedor.iReader.DB.BookDatabase;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import http.HttpsClient;

public class TaskMgr {
    private static final String KEY_READ = "read"; // 阅读时长
    /**
     * Total at which addReadRecord reports; reportBook also sends it as the amount.
     */
    private static final int REPORT_THRESHOLD = 30; // 上报阈值
    private static volatile TaskMgr instance;
    private Queue<ReadRecord> reportQueue;
    /**
     * Uptime in milliseconds set by markStartTime; reportReadTime measures from it.
     */
    private long startTime; // 阅读开始时间

    // 是否处于上报线程，同一时刻只能存在一个上报线程
    volatile boolean running;
    // 为true时记录暂存于内存队列，否则直接写入DB
    volatile boolean dbReady;

    // 初始化线程池
    private Executor executor = Executors.newSingleThreadExecutor();

    // 已经发送过的阅读时长，起始值：0
    int reportedCount = 0;

    // 暂存的阅读时长记录与功能使用记录
    private Queue<ReadRecord> pendingReadRecords = new LinkedList<ReadRecord>();
    /**
     * Filled in place of the database while dbReady is true and drained by flush in arrival order.
     */
    private Queue<FeatureTask> pendingFeatureTasks = new LinkedList<FeatureTask>();

    /**
     * Running totals by key; only "read" is used here, seeded by loadCounters and cleared by
     * flush(true).
     */
    private HashMap<String, Integer> counters = new HashMap<String, Integer>();
    HttpsClient pendingTask;

    private TaskMgr() {
    }

    /**
     * Double-checked locking on the volatile field means threads see only a fully built instance.
     */
    public static TaskMgr getInstance() {
        if (instance == null) {
            synchronized (TaskMgr.class) {
                if (instance == null) {
                    instance = new TaskMgr();
                }
            }
        }
        return instance;
    }

    /**
     * 添加记录功能使用时长任务
     *
     * @param featureId 功能ID
     */
    public void addFeatureTask(int featureId) {
        // checkFeatureBit gives the slot, (id-1)/64, which is 0 for any valid id, and
        // setFeatureBit then sets bit id-1 there; e.g. id 9 sets 1L<<8 = 256 in slot 0. Invalid
        // ids are logged and dropped.
        try {
            FeatureTask task = new FeatureTask(new Date(TaskUtil.getServerTime()),
                    BookDatabase.FEATURE_COLUMNS.length);
            int validId = TaskUtil.validateFeatureId(featureId);
            int bit = TaskUtil.checkFeatureBit(featureId);
            task.setFeatureBit(bit, validId);
            enqueueFeatureTask(task, isDbReady());
        } catch (IllegalArgumentException e) {
            LOG.E("LOG", e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            LOG.E("LOG", e.getMessage());
        }
    }

    /**
     * 添加阅读时长任务，如果达到上报阈值，会触发上报线程。不会重复启动上报线程
     *
     * @param name   书名
     * @param file   书籍路径
     * @param bookId 书籍ID
     * @param time   阅读时长
     */
    public void addReadRecord(String name, String file, int bookId, int time) {
        ReadRecord record = new ReadRecord(new Date(TaskUtil.getServerTime()), name,
                file);
        record.setBookId(bookId);
        record.setReadTime(time);
        enqueueReadRecord(record, isDbReady()); // 记录
        // Returns the largest counter, here the read total; e.g. 25 stored plus 10 gives 35, which
        // reaches 30.
        int max = addCounter(KEY_READ, time); // 累加
        // While the total stays at or above 30, each call reports this book again, since only
        // flush(true) or loadCounters lowers it.
        if (max >= REPORT_THRESHOLD) {
			reportedCount = 0;
			reportBook(record.getBookId());
		}
        // The running check keeps a second report thread from starting.
        if (!isRunning() && max >= REPORT_THRESHOLD) { // 阈值出发
            startTasker();
        }
    }
    /**
     * Sends a GET with the book id and the fixed amount REPORT_THRESHOLD, not the time read, and
     * gives TaskReportRetryListener this manager and the id.
     */
    void reportBook(int bookId) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://api.bookapp.example/activity/bookworm/report?book_id=");
		sb.append(bookId);
		sb.append("&amount=");
		sb.append(REPORT_THRESHOLD);
		TaskReportRetryListener listener = new TaskReportRetryListener(this, bookId);
		RequestUtil.onGetData(false, sb.toString(), listener);
	}

    /**
     * 手工启动上报线程
     */
    public void startTasker() {
        // 不支持多于一个上报线程
        if (!isRunning()) {
            Thread thread = new Thread(new TaskReportRunnable(this));
            thread.setName("Tasker");
            thread.start();
        }
    }

    /**
     * 标记阅读时间起始点
     */
    public void markStartTime() {
        // Uptime is not moved by changes to the wall clock, so sessions measure true elapsed time.
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * 计算阅读时长并创建ReadRecord，异步提交任务
     *
     * @param book 书籍实体
     */
    public void reportReadTime(BookItem book) {
        if (book != null) {
            // Whole seconds since markStartTime, e.g. 95400 ms gives 95.
            int diff = (int) (SystemClock.uptimeMillis() - startTime) / 1000;
            LOG.I("reportTime", diff + "");
            ReadRecord record = new ReadRecord(new Date(TaskUtil.getServerTime()),
                    book.mName, book.mFile);
            record.setBookId(book.mBookID);
            record.setReadTime(diff);
            // The executor has one thread, so records from successive calls are handled one at a
            // time in order.
            submitRecord(record);
        }
    }

    private void submitRecord(final ReadRecord record) {
        executor.execute(new ReadTimeUploader(this, record));
    }

    public void loadCounters() {
        // Seeds the read total from the database so that reading already stored counts toward the
        // threshold.
        int max = BookDatabase.getInstance().getTotalReadTime();
        counters.put(KEY_READ, max);
    }

    final boolean isRunning() {
        return running;
    }

    private boolean isDbReady() {
        return dbReady;
    }

    /**
     * Synchronized with the other queue methods; flush holds the same lock when it calls in, which
     * Java allows because the lock is reentrant.
     */
    private synchronized void enqueueFeatureTask(final FeatureTask task,
                                    final boolean usePending) {
        if (usePending) {
            pendingFeatureTasks.add(task);
        } else {
            BookDatabase.getInstance().insertFeatureTask(task);
        }
    }

    private synchronized void enqueueReadRecord(ReadRecord record, boolean usePending) {
        if (usePending) {
            pendingReadRecords.add(record);
        } else {
            BookDatabase.getInstance().insertReadRecord(record);
        }
    }

    /**
     * Missing keys start at 0; the return is the maximum over all counters, not only the one for
     * key.
     */
    private synchronized int addCounter(String key, int val) {
        Integer count = counters.get(key);
        if (count == null) {
            count = 0;
        }
        count += val;
        counters.put(key, count);
        return Collections.max(counters.values());
    }

    /**
     * Under the lock it can wipe the task data and counters. It turns dbReady off so new records
     * go straight to the database. It then drains both queues into the database in arrival order
     * and clears running so startTasker can start again. On any exception it sends an analytics
     * event and still clears running.
     */
    synchronized void flush(boolean clearDb) {
        try {
            if (clearDb) { // 清除数据
                BookDatabase.getInstance().clearTaskData();
                counters.clear();
            }
            dbReady = false;
            ReadRecord record;
            while ((record = pendingReadRecords.poll()) != null) {
                enqueueReadRecord(record, false);
            }
            FeatureTask task;
            while ((task = pendingFeatureTasks.poll()) != null) {
                enqueueFeatureTask(task, false);
            }
            running = false;
        } catch (Exception e) {
            BEvent.gaEvent("nativestore", "ReadTask",
                    "exitException", null);
            running = false;
        }
    }


}
