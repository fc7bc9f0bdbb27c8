/*
 * Forwards the path produced by BookInfoLoader to a RenameListener, together with the
 * LocalBookFile that was passed to loadBookInfo. The result is dropped when no listener was given.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import com.torbedor.iReader.local.fileindex.BookInfoLoader;

class InfoCallback implements BookInfoLoader.BookInfoCallback {
    final LocalBookOpener manager;
    final LocalBookOpener.RenameListener listener;
    final LocalBookFile entry;

    InfoCallback(LocalBookOpener opener, LocalBookOpener.RenameListener listener, LocalBookFile item) {
        manager = opener;
        this.listener = listener;
        entry = item;
    }

    public void onResult(String path) {
        if (listener != null) {
            listener.onRenamed(entry, path);
        }
    }
}
