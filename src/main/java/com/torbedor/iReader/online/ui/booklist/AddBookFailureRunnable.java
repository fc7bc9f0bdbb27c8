/*
 * On the main thread, reports a failed add to the user and to the dialog's listener.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

/**
 * Runnable to handle failed book addition
 */
class AddBookFailureRunnable implements Runnable {
    
    final AddToBookListCallback parent;
    final int code;
    final String message;
    
    AddBookFailureRunnable(AddToBookListCallback parent, int code, String message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
    }
    
    @Override
    public void run() {
        // Code 31206 is the only case that closes the dialog and shows the repetition toast. Any
        // other code shows the server message and leaves the dialog open for another pick.
        if (31206 == code) {
            parent.parent.dialog.dismiss();
            int msgId = R.string.book_list__general__add_book_repetition_toast;
            APP.showToast(msgId);
        } else {
            APP.showToast(message);
        }
        
        // The listener gets onFailure in both branches.
        if (parent.parent.dialog.listener != null) {
            parent.parent.dialog.listener.onFailure();
        }
    }
}
