package com.torbedor.iReader.local.fileindex;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.local.filelocal.FilePathUtil;
import com.torbedor.iReader.read.Book.BookItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.bookfile.ExtensionFileFilter;
import logging.ErrorLogger;

/**
 * Builds the smart-import index: on a worker thread it walks every storage root for book files,
 * marks the ones already on the shelf, sorts them in the saved order ("fileSortTypeIndex", by time
 * unless set) with their labels, and hands the list to the listener. One scan runs at a time.
 */
public class FileIndexScanner implements Runnable {

    public static volatile boolean isScanning;

    private static ResultCallback listener;

    private final String[] roots;

    private FileIndexScanner(String[] roots) {
        this.roots = roots;
    }

    public static synchronized void setListener(ResultCallback callback) {
        listener = callback;
    }

    /** Starts a scan unless one is running. */
    public static synchronized void start() {
        if (isScanning) {
            return;
        }
        isScanning = true;
        new Thread(new FileIndexScanner(FilePathUtil.getStoragePaths())).start();
    }

    @Override
    public void run() {
        ArrayList<FileIndexBook> books = new ArrayList<FileIndexBook>();
        try {
            for (String root : roots) {
                scan(new File(root), books);
            }
            HashSet<String> onShelf = new HashSet<String>();
            ArrayList<BookItem> shelf = DBAdapter.queryALLBook();
            if (shelf != null) {
                for (BookItem item : shelf) {
                    onShelf.add(item.mFile);
                }
            }
            for (FileIndexBook book : books) {
                book.imported = onShelf.contains(book.filePath);
            }
            FileIndexManager.getInstance().sortBooks(books, SPHelper.getInstance().getInt("fileSortTypeIndex", 2));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        ResultCallback callback;
        synchronized (FileIndexScanner.class) {
            isScanning = false;
            callback = listener;
        }
        if (callback != null) {
            callback.onFilesLoaded(books);
        }
    }

    private void scan(File dir, final ArrayList<FileIndexBook> books) {
        File[] files = dir.listFiles(new ExtensionFileFilter(ExtensionFileFilter.DEFAULT_TYPES, true));
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, books);
            } else if (file.canRead()) {
                books.add(new FileIndexBook(file));
            }
        }
    }

    /** Told the index a scan built, on the scan's thread. */
    public interface ResultCallback {
        void onFilesLoaded(ArrayList<FileIndexBook> books);
    }
}
