/*
 * Clears the fragment's moving flag when a dialog is dismissed. FolderMoveTask's loops run only
 * while that flag is true, so dismissing stops a move after the current book.
 */
package app.bookshelf;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BookShelfFragment fragment;

    DialogDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.moving = false;
    }
}
