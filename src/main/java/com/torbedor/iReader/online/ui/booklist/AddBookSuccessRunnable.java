/*
 * On the main thread, closes the dialog, shows the add-success toast and reports the list id to
 * the dialog's listener if there is one.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

/**
 * Runnable to handle successful book addition
 */
class AddBookSuccessRunnable implements Runnable {
    
    final AddToBookListCallback callbackHolder;
    
    AddBookSuccessRunnable(AddToBookListCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }
    
    @Override
    public void run() {
        callbackHolder.parent.dialog.dismiss();
        int msgId = R.string.book_list__general__add_book_success_toast;
        APP.showToast(msgId);
        
        // listener may be null, in which case only the dismissal and the toast happen.
        if (callbackHolder.parent.dialog.listener != null) {
            callbackHolder.parent.dialog.listener.onSuccess(callbackHolder.bookListId);
        }
    }
}
