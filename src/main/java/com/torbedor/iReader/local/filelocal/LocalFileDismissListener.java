/*
 * When its dialog closes, clears both the removing and deleting flags on the shared
 * LocalBookOpener instance, whatever the dialog's outcome.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

class LocalFileDismissListener implements DialogInterface.OnDismissListener {
    final ActivityLocalBook activity;

    LocalFileDismissListener(ActivityLocalBook activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        LocalBookOpener.getInstance().removing = false;
        LocalBookOpener.getInstance().deleting = false;
    }
}
