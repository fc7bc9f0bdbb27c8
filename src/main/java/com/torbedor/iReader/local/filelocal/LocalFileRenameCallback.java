/*
 * Rename callback for local files. When both the book and its file are present, the recycled-book
 * record moves from the old absolute path to the new string. The adapter rename runs whenever the
 * adapter exists, even for a null book.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

class LocalFileRenameCallback implements LocalBookOpener.RenameListener {
    final ActivityLocalBook activity;

    LocalFileRenameCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(LocalBookFile localBookFile, String newPath) {
        if (!(localBookFile == null || localBookFile.file == null)) {
            this.activity.renameFileIndexBook(localBookFile.file.getAbsolutePath(), newPath);
        }
        if (this.activity.localBookAdapter != null) {
            this.activity.localBookAdapter.renameBook(localBookFile, newPath);
        }
    }
}
