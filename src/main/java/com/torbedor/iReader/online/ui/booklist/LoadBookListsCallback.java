/*
 * Receives the result of a page request and posts it to the dialog's main-thread handler: the
 * response goes to LoadMoreResultRunnable and a failure to LoadFailedRunnable. Any list or footer
 * update therefore runs on the main thread. The error code and message are not passed on.
 */
package com.torbedor.iReader.online.ui.booklist;

/**
 * Callback for loading book lists from server
 */
class LoadBookListsCallback implements BookListApi.BookListCallbacks.ListCallback {
    
    final AddToBookListDialog dialog;
    
    LoadBookListsCallback(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(BookListApi.Response<BookListInfo[]> response) {
        dialog.handler.post(new LoadMoreResultRunnable(this, response));
    }
    
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        dialog.handler.post(new LoadFailedRunnable(this));
    }
}
