/*
 * Handles the button choice in the delete-book dialog built by ShowDeleteBookDialogTask. A true
 * payload removes the open book from the bookshelf and starts a background delete task. Either
 * choice then closes the dialog if it is still showing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import app.bookmodel.BookRecord;
import app.bookshelf.builtin.BookDeleteTask;

class DeleteBookConfirmListener implements Listener_CompoundChange {

    final ShowDeleteBookDialogTask parent;
    final ButtonDialog dialog;

    DeleteBookConfirmListener(ShowDeleteBookDialogTask master, ButtonDialog participant) {
        parent = master;
        dialog = participant;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence message, int position, Object payload) {
        // The payload is cast and unboxed to a primitive boolean, so it must be a non-null
        // Boolean.
        boolean consume = (boolean) payload;
        if (consume) {
            long id = parent.activity.book.getBookItem().mID;
            // The shelf entry is removed by the bookId of the database record found from the open
            // book's row id mID.
            BookRecord model = DBAdapter.getInstance().queryBookWithHolder(id);
            BookshelfManager.getInstance().removeBook(model.bookId);

            new BookDeleteTask(APP.getCurrHandler(), false).start();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
