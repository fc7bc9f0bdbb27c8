/*
 * On a worker thread, finds the entry whose path equals oldPath, reloads it from the file at
 * newPath and informs the listener. The listener callback therefore runs off the UI thread.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;

class RenameTask implements Runnable {
    final LocalBookOpener manager;
    final ArrayList entries;
    final String oldPath;
    final String newPath;
    final LocalBookOpener.RenameListener listener;

    RenameTask(LocalBookOpener opener, ArrayList files, String oldFile, String newFile, LocalBookOpener.RenameListener listener) {
        manager = opener;
        entries = files;
        oldPath = oldFile;
        newPath = newFile;
        this.listener = listener;
    }

    public void run() {
        int total = entries.size();
        for (int i = 0; i < total; i++) {
            LocalBookFile entry = (LocalBookFile) entries.get(i);
            // Only the first match is updated. If no entry matches, the listener is never called.
            if (oldPath.equals(entry.getPath())) {
                entry.load(new File(newPath), null);
                if (listener != null) {
                    listener.onRenamed(entry, newPath);
                }
                break;
            }
        }
    }
}
