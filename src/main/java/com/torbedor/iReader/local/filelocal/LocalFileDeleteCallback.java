/*
 * Local-file counterpart of the file-index delete callback. Both events are posted to the
 * activity's handler: onStart shows the delete hint and onFinish applies the removal through
 * LocalFileDeleteTask.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

class LocalFileDeleteCallback implements LocalBookOpener.DeleteListener {
    final ActivityLocalBook activity;

    LocalFileDeleteCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(ArrayList<LocalBookFile> arrayList, int i) {
        this.activity.mHandler.post(new LocalFileDeleteTask(this, arrayList, i));
    }

    @Override
    public void onStart() {
        this.activity.mHandler.post(new ShowLocalDeleteTipTask(this));
    }
}
