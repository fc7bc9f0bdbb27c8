/*
 * Cancel hook for the app progress dialog. onCancel takes no action, and the stored activity is
 * never read here.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

/**
 * Cancel listener that ignores cancellation
 */
class ProgressCancelListener implements APP.CancelListener {
    
    final ActivityMyBookList activity;
    
    ProgressCancelListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(Object data) {
    }
}
