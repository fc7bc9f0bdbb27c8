/*
 * Clears the activity's fileTabAdapter when its popup is dismissed, so the next label click in
 * IndexPopupListener builds a fresh one.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

class IndexDismissListener implements DialogInterface.OnDismissListener {
    final IndexPopupListener parent;

    IndexDismissListener(IndexPopupListener parentRef) {
        this.parent = parentRef;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.activity.fileTabAdapter = null;
    }
}
