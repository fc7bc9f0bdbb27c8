/*
 * Sets the activity's searchResultDialog field to null when the dialog this listener is attached
 * to is dismissed.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final ActivityLocalBook activity;

    ActivityDismissListener(ActivityLocalBook activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.searchResultDialog = null;
    }
}
