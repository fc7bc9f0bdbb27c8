/*
 * Runnable that deletes the subdirectories of the PDF annotation directory whose names contain the
 * book's normalized file name. Any exception, including one from a missing directory, is logged
 * rather than thrown.
 */
package com.torbedor.iReader.PDF.ui;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import logging.ErrorLogger;

import java.io.File;

class CacheDeleteTask implements Runnable {
    final BookmarkDbHelper helper;
    final String path;

    CacheDeleteTask(BookmarkDbHelper dbHelper, String path) {
        helper = dbHelper;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // Delete cached directories whose name contains the book's base name
            File bookFile = new File(path);
            String name = bookFile.getName().toLowerCase();
            // Example: "/x/《My Book》.PDF" is lower-cased to "《my book》.pdf" and stripped to "my
            // book", which matches a directory named "my book_cache". Directory names are not
            // lower-cased.
            name = name.replace("《", "").replace("》", "").replace(".pdf", "");
            File[] files = new File(PATH.getPdfAnnoDir()).listFiles();
            // If the directory cannot be listed, files is null, and the loop's exception is caught
            // below.
            for (File file : files) {
                if (file.isDirectory()) {
                    String filePath = file.getName();
                    // The substring test covers only the directory name, not the parent path.
                    if (!name.isEmpty() && filePath.contains(name)) {
                        FILE.deleteDirectory(file);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
