package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/**
 * The starter-book list fetched over HTTP: a failure (event 0) falls back to the books shipped
 * with the app, a reply (event 5, the body text) is read as the list.
 */
class BookHttpListener implements HttpEventListener {
    final SelectBookActivity activity;

    BookHttpListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(HttpTask task, int eventCode, Object data) {
        if (eventCode == 0) {
            activity.loadLocalBooks();
        } else if (eventCode == 5) {
            activity.handleBookResponse((String) data);
        }
    }
}
