/*
 * Rename listener used only as a trigger. Its arguments are ignored, and a LocalFileNotifyTask is
 * posted to the activity's handler.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

class LocalFileNotifyCallback implements LocalBookOpener.RenameListener {
    final ActivityLocalBook activity;

    LocalFileNotifyCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(LocalBookFile localBookFile, String newPath) {
        this.activity.mHandler.post(new LocalFileNotifyTask(this));
    }
}
