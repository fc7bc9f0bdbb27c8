/*
 * Runs each selected file through LocalBookImporter.analyBookStream on a background thread, marks
 * the successful ones as checked and no longer new, and reports them to the listener. Like
 * DeleteTask, it raises a shared flag on LocalBookOpener and stops between items once that flag is
 * cleared.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookfile.LocalBookImporter;
import app.bookmodel.LocalBookFile;

import logging.ErrorLogger;

import java.util.ArrayList;

class RemoveTask implements Runnable {
    final LocalBookOpener manager;
    final LocalBookOpener.RemoveListener callback;
    final ArrayList items;
    final boolean checkAll;
    /**
     * Passed straight through as analyBookStream's third argument.
     */
    final boolean deleteFile;

    RemoveTask(LocalBookOpener opener, LocalBookOpener.RemoveListener listener, ArrayList selected, boolean flag, boolean del) {
        manager = opener;
        callback = listener;
        items = selected;
        checkAll = flag;
        deleteFile = del;
    }

    public void run() {
        manager.removing = true;
        if (callback != null) {
            callback.onStart();
        }
        ArrayList<LocalBookFile> removed = new ArrayList<LocalBookFile>();
        int clearedCount = 0;
        try {
            LocalBookImporter importer = new LocalBookImporter();
            int total = items.size();
            // total is read once, so items added to the list during the run are not visited.
            for (int i = 0; i < total && manager.removing; i++) {
                LocalBookFile entry = (LocalBookFile) items.get(i);
                if (checkAll) {
                    // The second argument is true in this branch and false in the isNew branch, so
                    // it always equals checkAll.
                    if (importer.analyBookStream(entry, true, deleteFile)) {
                        entry.isNew = false;
                        entry.checked = true;
                        removed.add(entry);
                        // Unlike DeleteTask, every successful item is counted here, not only new
                        // ones, so the count always equals removed.size().
                        clearedCount++;
                    }
                } else if (entry.isNew) {
                    if (importer.analyBookStream(entry, false, deleteFile)) {
                        entry.isNew = false;
                        entry.checked = true;
                        removed.add(entry);
                        clearedCount++;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            // Called even when an exception ends the loop early, with the items processed so far.
            if (callback != null) {
                callback.onFinish(removed, clearedCount);
            }
        }
    }
}
