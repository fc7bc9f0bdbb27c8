/*
 * Dialog dismiss listener whose onDismiss does nothing, so closing the dialog triggers no further
 * action.
 */
package app.bookshelf;

import android.content.DialogInterface;

class DismissNoOpListener implements DialogInterface.OnDismissListener {
    final BookShelfFragment owner;

    DismissNoOpListener(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface di) {

    }
}
