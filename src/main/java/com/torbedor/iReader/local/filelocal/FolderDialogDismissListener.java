package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

/**
 * Dropping the reference on dismiss makes FolderSelectCallback build a fresh dialog and listeners
 * on the next folder selection.
 */
class FolderDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The enclosing callback.
     */
    final FolderSelectCallback owner;

    /**
     * Instantiates a new folder dialog dismiss listener.
     *
     * @param owner the callback
     */
    FolderDialogDismissListener(FolderSelectCallback owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.DialogInterface.OnDismissListener#onDismiss(android.content
     * .DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.activity.directoryTabAdapter = null;
    }

}
