/*
 * Receives HTTP task events for the select-book screen and takes no action for any event type,
 * since its switch holds only an empty default branch.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class SelectBookNoopHttpListener implements HttpEventListener {
    private final SelectBookActivity activity;

    SelectBookNoopHttpListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(HttpTask task, int type, Object extra) {
        switch (type) {
            default:
                break;
        }
    }
}
