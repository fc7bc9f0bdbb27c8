/*
 * A background thread that takes LogMessages from the shared MonitorQueue in batches and appends
 * them as UTF-8 lines ending in CRLF to numbered files in the monitor directory. run repeats
 * drainBatch, openLogStream and writeBytes. openLogStream rolls to the next number once the newest
 * file reaches the size limit and deletes the oldest file when there are already five.
 * requestFlush is called from another thread: it sets a flag, enqueues a wake-up message and waits
 * on lock. drainBatch then empties the queue, and writeBytes notifies the waiter after writing.
 */
package com.torbedor.monitor;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import logging.ErrorLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedList;

public class LogWriterThread extends Thread {

    private static final int QUEUE_CAPACITY = 10000;
    /**
     * A batch ends after 50 non-empty messages unless a flush ends it sooner.
     */
    private static final int MAX_BATCH = 2 * 25;

    private static final int MAX_LOG_FILES = 5;
    /**
     * 200 KB, that is 204800 bytes.
     */
    private static final int MAX_FILE_SIZE = 200 * 1024;

    /**
     * Kept open across batches as long as the target path stays equal to currentPath.
     */
    private OutputStream outputStream;
    private StringBuilder batch = new StringBuilder();
    private Object lock = new Object();
    /**
     * Volatile because it is set by the caller's thread and read by this thread.
     */
    private volatile boolean flushRequested;
    /**
     * Set when a flush batch starts and cleared by writeBytes, which then wakes the waiting
     * caller.
     */
    private volatile boolean flushing;
    private boolean stopped;

    private LogMessage current;

    private String currentPath;

    public LogWriterThread() {
        super();
        setName("Thread_Monitor");
    }

    /**
     * An index of -1 means no file with a numeric name was found; fileCount counts only numeric
     * names.
     */
    class LogFileInfo {
        int fileCount;
        int oldestIndex = -1;
        int newestIndex = -1;
        String oldestPath;
        String latestPath;
    }

    @Override
    public void run() {
        while (!stopped) {
            // drainBatch blocks on the queue, so this loop waits rather than spins while nothing
            // is logged.
            String bathcBytes = drainBatch();
            if (!TextUtils.isEmpty(bathcBytes)) {
                try {
                    byte[] bytes = bathcBytes.getBytes("utf-8");
                    OutputStream stream = openLogStream();
                    writeBytes(stream == null ? null : new MappedOutputStream(stream), bytes);
                } catch (Exception e) {
                    // On failure nothing is written and the batch is dropped, but this call still
                    // clears flushing and wakes a waiting requestFlush.
                    writeBytes(null, null);
                }
            }
        }
    }

    /**
     * The enqueued message has no text, so drainBatch does not write it, but it wakes a blocked
     * dequeue so the flag is seen at once. The wait ends on notify or after 5000 ms, and errors
     * are swallowed. If the batch is empty, run skips writeBytes, and the caller waits out the
     * full timeout.
     */
    public void requestFlush() {
        flushRequested = true;
        try {
            MonitorQueue.getInstance().enqueue(new LogMessage(1, null));
            synchronized (lock) {
                lock.wait(5000);
            }
        } catch (Exception e) {
        }
    }

    public void release() {

    }

    /**
     * Reuses the single builder, so it runs only on this thread. A flush also takes every message
     * still queued; those do not count toward the limit.
     */
    private String drainBatch() {
        batch.delete(0, batch.length());
        try {
            int amount = 0;
            while (!stopped && amount < MAX_BATCH) {
                current = MonitorQueue.getInstance().dequeue();
                // Null or empty messages, the flush marker among them, are not counted.
                if (current != null && !TextUtils.isEmpty(current.message)) {
                    batch.append(current.message);
                    batch.append("\r\n");
                    amount++;
                }

                // Checked after each dequeue, so the marker's arrival ends the batch even when
                // fewer than 50 messages were collected.
                if (flushRequested) {
                    flushRequested = false;
                    flushing = true;

                    // drain all messages after flush event
                    LinkedList<LogMessage> flushQueue = new LinkedList<LogMessage>();
                    MonitorQueue.getInstance().drainQueue(flushQueue);
                    LogMessage message;
                    for (Iterator<LogMessage> iterator = flushQueue.iterator(); iterator.hasNext(); ) {
                        message = iterator.next();
                        if (message != null && !TextUtils.isEmpty(message.message)) {
                            batch.append(message.message);
                            batch.append("\r\n");
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        // An exception, such as an interrupted take, ends the batch with whatever was gathered so
        // far.
        return batch.toString();
    }

    /**
     * Example: files 0 to 4 exist and file 4 holds 210 KB. The size exceeds 204800 and the count
     * is 5, so file 0 is deleted and writing moves to file 5. With no files, newestIndex is -1 and
     * the path ends in "0".
     */
    private OutputStream openLogStream() {
        String mtDir = PATH.getMtDir();
        LogFileInfo fileInfo = scanLogDir(mtDir);

        int fileSize = (int)FILE.getSize(fileInfo.latestPath);
        // At exactly 204800 bytes the writer rolls to a new file but deletes nothing, because this
        // test uses > while the one below uses >=.
        if(fileSize > MAX_FILE_SIZE && fileInfo.fileCount >= MAX_LOG_FILES){
            FILE.delete(fileInfo.oldestPath);
        }

        String logFilePath = null;
        boolean isFirstFile = TextUtils.isEmpty(fileInfo.latestPath) || fileSize >= MAX_FILE_SIZE;
        if (isFirstFile) {
            logFilePath = mtDir + (fileInfo.newestIndex + 1);
        } else {
            logFilePath = fileInfo.latestPath;
        }
        try {
            // The path is compared so that a rollover opens the new file instead of reusing the
            // old stream.
            if (outputStream != null && logFilePath.equals(currentPath)) {
                return outputStream;
            } else {
                File logFile = new File(logFilePath);
                if (logFile.exists() || logFile.createNewFile()) {
                    LOG.E("LOG", "LogFile:" + logFilePath);
                    currentPath = logFilePath;
                    // The old file's stream is closed before switching; a failure to close is
                    // ignored.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                        outputStream = null;
                    }
                    // Append mode keeps the existing content of a reopened file.
                    outputStream = new BufferedOutputStream(new FileOutputStream(logFile, true));
                    return outputStream;
                } else {
                    // Caught just below, so the method returns null and run writes nothing for
                    // this batch.
                    throw new IOException();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Tracks the smallest and largest numeric names in one pass; names that are not integers throw
     * on parse and are skipped.
     */
    private LogFileInfo scanLogDir(String logDir){
        File dir = new File(logDir);
        LogFileInfo fileInfo = new LogFileInfo();
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles(new RegularFileFilter(this));
            if(files!=null){
                int fileNumber;
                String filename;
                for (int i = 0; i < files.length; i++) {
                    try {
                        filename =  files[i].getName();
                        fileNumber = Integer.parseInt(filename);
                        fileInfo.fileCount ++;
                        if(fileNumber > fileInfo.newestIndex) {
                            fileInfo.newestIndex = fileNumber;
                            fileInfo.latestPath = logDir + filename;
                        }
                        if(fileNumber < fileInfo.oldestIndex || fileInfo.oldestIndex==-1) {
                            fileInfo.oldestIndex = fileNumber;
                            fileInfo.oldestPath = logDir + filename;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return fileInfo;
    }

    /**
     * Flushes after every batch so lines reach the file before a waiting caller is released.
     */
    private void writeBytes(OutputStream outputStream, byte[] bytes) {
        try {
            if (outputStream != null && bytes != null) {
                outputStream.write(bytes);
                outputStream.flush();
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        // Runs even when nothing was written, so a caller blocked in requestFlush is released.
        if (flushing) {
            flushing = false;
            synchronized (lock) {
                lock.notify();
            }
        }
    }
}
