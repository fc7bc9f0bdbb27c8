/*
 * Deletes the selected book files on a background thread and removes each deleted path from the
 * book database. The listener receives only the files whose deletion succeeded, plus how many of
 * them were new.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.DB.DBAdapter;

import logging.ErrorLogger;
import app.bookfile.FileCopier;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;

class DeleteTask implements Runnable {
    final LocalBookOpener manager;
    final LocalBookOpener.DeleteListener listener;
    final ArrayList books;
    /**
     * When true, every item is deleted; when false, only items marked isNew are.
     */
    final boolean checkAll;

    DeleteTask(LocalBookOpener opener, LocalBookOpener.DeleteListener callback, ArrayList items, boolean flag) {
        manager = opener;
        listener = callback;
        books = items;
        checkAll = flag;
    }

    public void run() {
        // Raising the shared flag lets another thread stop the loop by clearing it. The flag is
        // checked before each item.
        manager.deleting = true;
        if (listener != null) {
            listener.onStart();
        }
        ArrayList<LocalBookFile> deleted = new ArrayList<LocalBookFile>();
        int newCleared = 0;
        try {
            FileCopier copier = new FileCopier();
            DBAdapter db = DBAdapter.getInstance();
            for (int i = 0; i < books.size() && manager.deleting; i++) {
                LocalBookFile book = (LocalBookFile) books.get(i);
                if (checkAll) {
                    // The database row is removed only after the file delete succeeds. A file that
                    // could not be deleted keeps its row and is not reported.
                    if (copier.deleteFile(new File(book.getPath()))) {
                        db.deleteBook(book.getPath());
                        deleted.add(book);
                        // Only deleted items that were new are counted. For example, deleting
                        // three files of which one is new reports 1.
                        if (book.isNew) newCleared++;
                    }
                } else if (book.isNew) {
                    if (copier.deleteFile(new File(book.getPath()))) {
                        db.deleteBook(book.getPath());
                        deleted.add(book);
                        newCleared++;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            // Runs even after an exception, reporting whatever was deleted before the failure.
            if (listener != null) listener.onFinish(deleted, newCleared);
        }
    }
}
