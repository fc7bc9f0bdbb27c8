/*
 * Dialog dismiss hook that resets the deleting and removing flags on the shared FileIndexManager
 * instance, so both flags are cleared however the dialog was closed.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

import com.torbedor.iReader.local.fileindex.FileIndexManager;

class FileIndexDismissListener implements DialogInterface.OnDismissListener {
    final ActivityLocalBook activity;

    FileIndexDismissListener(ActivityLocalBook activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        FileIndexManager.getInstance().deleting = false;
        FileIndexManager.getInstance().removing = false;
    }
}
