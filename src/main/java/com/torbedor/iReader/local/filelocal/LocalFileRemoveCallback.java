/*
 * Remove callback for local files that posts LocalFileRemoveTask when the removal finishes.
 * onStart does nothing, so this path opens no hint dialog, unlike the delete path.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

class LocalFileRemoveCallback implements LocalBookOpener.DeleteListener {
    final ActivityLocalBook activity;

    LocalFileRemoveCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(ArrayList<LocalBookFile> arrayList, int i) {
        this.activity.mHandler.post(new LocalFileRemoveTask(this, arrayList, i));
    }

    @Override
    public void onStart() {
    }
}
