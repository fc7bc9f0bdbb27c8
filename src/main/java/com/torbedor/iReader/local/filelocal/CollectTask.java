/*
 * Picks out the real files in a displayed list whose paths appear among the indexed books and
 * reports them through DeleteListener.onFinish on a worker thread. It also reports how many of
 * them are new.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

class CollectTask implements Runnable {
    final LocalBookOpener manager;
    final ArrayList entries;
    final ArrayList indexedBooks;
    final LocalBookOpener.DeleteListener callback;

    CollectTask(LocalBookOpener opener, ArrayList files, ArrayList indexed, LocalBookOpener.DeleteListener listener) {
        manager = opener;
        entries = files;
        indexedBooks = indexed;
        callback = listener;
    }

    public void run() {
        ArrayList<LocalBookFile> matched = new ArrayList<LocalBookFile>();
        int newCount = 0;
        for (int i = 0; i < entries.size(); i++) {
            LocalBookFile entry = (LocalBookFile) entries.get(i);
            // Header and directory rows are skipped, so they are never reported.
            if (entry.isHeader() || entry.isDirectory()) continue;
            // Each entry is found by a linear search over indexedBooks, and break stops at the
            // first path match, so an entry is added at most once. For example, entries a.txt
            // (new) and b.epub with indexed paths b.epub and a.txt give matched [a.txt, b.epub]
            // and newCount 1.
            for (int j = 0; j < indexedBooks.size(); j++) {
                FileIndexBook idx = (FileIndexBook) indexedBooks.get(j);
                if (idx.filePath.equals(entry.getPath())) {
                    matched.add(entry);
                    if (entry.isNew) newCount++;
                    break;
                }
            }
        }
        if (callback != null) {
            callback.onFinish(matched, newCount);
        }
    }
}
