/*
 * Scans one directory on a worker thread for files with the given suffixes. It sorts them by the
 * fileSortType preference, adds letter headers for name sorting, and flags entries whose path
 * already belongs to a book in the database. Matching and progress reporting happen inside
 * ScanFilter, which updates this scanner's fileCount and reads its cancelled flag and listener.
 * onFinish always ends run, even when the list is null, empty or unsorted.
 */
package com.torbedor.iReader.local.filelocal;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.read.Book.BookItem;

import logging.ErrorLogger;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DirectoryScanner implements Runnable {
    public static final long SIZE_THRESHOLD = 10240;

    private String path;
    private String[] suffixes;
    ScanListener listener;
    /**
     * Number of openable files found so far. It is reset at the start of scanFiles and increased
     * by ScanFilter.
     */
    int fileCount;
    /**
     * Once true, ScanFilter rejects every further name. The partial list is still sorted and
     * reported.
     */
    boolean cancelled = false;

    public DirectoryScanner(String dir, String[] suffixArray, ScanListener callback) {
        path = dir;
        suffixes = suffixArray;
        listener = callback;
    }

    public void run() {
        // A trailing slash is dropped, so /sdcard/books/ becomes /sdcard/books.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        ArrayList<LocalBookFile> results = scanFiles();
        try {
            // Defaults to 1, the name sort, when no preference is stored.
            int sortKey = SPHelper.getInstance().getInt("fileSortType", 1);
            // Comparators are built reversed. Name sort becomes ascending pinyin with directories
            // first, time sort puts the newest first, and size sort puts the largest first.
            Comparator sorter = SortComparators.create(sortKey, true);
            // These early returns still pass through finally, so the listener gets the empty or
            // unsorted list. A sort type outside 1 to 3 gives a null comparator, which skips
            // sorting, headers and shelf marking.
            if (results == null || results.isEmpty()) return;
            if (sorter == null) return;
            Collections.sort(results, sorter);
            switch (sortKey) {
                case 1:
                    // Headers are added only for name sorting. The list is changed in place, so
                    // the return value is not needed.
                    LocalBookOpener.getInstance().addLetterHeaders(results);
                    break;
                default:
                    break;
            }
            ArrayList<BookItem> dbBooks = DBAdapter.queryALLBook();
            if (dbBooks == null || dbBooks.size() == 0) {
                return;
            }
            // Mark files that are already on the bookshelf
            for (BookItem dbItem : dbBooks) {
                // Books with no file path cannot match and are skipped. Each book marks at most
                // the first entry with the same path.
                if (TextUtils.isEmpty(dbItem.mFile)) {
                    continue;
                }
                for (LocalBookFile fileEntry : results) {
                    if (TextUtils.isEmpty(fileEntry.getPath())) {
                        continue;
                    }
                    if (fileEntry.getPath().equals(dbItem.mFile)) {
                        fileEntry.checked = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (listener != null) {
                // success is always true, even after an exception or an early return.
                listener.onFinish(results, true);
            }
        }
    }

    /**
     * Returns null when path equals "/" and is not an existing directory, or when
     * NullPointerException or SecurityException is thrown. Otherwise it returns a list, possibly
     * empty. Entries are gathered by the filter's accept calls during listFiles, and the array
     * listFiles returns is discarded.
     */
    private ArrayList<LocalBookFile> scanFiles() {
        try {
            fileCount = 0;
            File dir = new File(path);
            if (!dir.exists() || !dir.isDirectory()) {
                if (path.equals("/")) {
                    return null;
                }
            }
            ArrayList<LocalBookFile> results = new ArrayList<LocalBookFile>();
            ScanFilter filter = new ScanFilter(this, suffixes, true, results);
            dir.listFiles(filter);
            return results;
        } catch (NullPointerException e) {
            ErrorLogger.log(e);
        } catch (SecurityException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * LocalBookOpener.scanDirectory calls onStart, ScanFilter calls onFileFound for each accepted
     * file, and run calls onFinish once.
     */
    public interface ScanListener {
        void onStart(boolean force);

        void onFileFound(LocalBookFile entry, int totalFound);

        void onFinish(ArrayList<LocalBookFile> results, boolean success);
    }
}
