/*
 * Finishes a load-more request for the dialog of the owning LoadBookListsCallback. It clears the
 * loading flag, stops the spinner, then either appends the page and updates paging or hands off to
 * the dialog's failure handling.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.online.ui.booklist.BookListApi.Response;

class LoadMoreResultRunnable implements Runnable {

    LoadMoreResultRunnable(LoadBookListsCallback loadBookListsCallback, Response result) {
        this.owner = loadBookListsCallback;
        this.result = result;
    }

    public void run() {
        // The flag is cleared before anything else, so the next load can start even when this page
        // fails.
        owner.dialog.loading = false;
        owner.dialog.loadingAnimation.stop();
        // A null result and an empty page both count as failure and go to showLoadError.
        if (result != null && ((BookListInfo[]) result.data).length != 0) {
            int length = ((BookListInfo[]) result.data).length;
            for (int i = 0; i < length; i++) {
                owner.dialog.items.add(((BookListInfo[]) result.data)[i]);
            }

            // Pages are assumed to hold 10 entries and page is the start of the one just loaded.
            // With page 11 and total 25, 21 <= 25 keeps hasMore true; with page 21, 31 > 25 ends
            // paging.
            owner.dialog.hasMore = owner.dialog.page + 10 <= result.total;
            owner.dialog.page = owner.dialog.page + 10;
            // Once no pages remain, the footer is removed from the list.
            if (!owner.dialog.hasMore)
                owner.dialog.listView.removeFooterView(owner.dialog.loadingView);
            owner.dialog.adapter.notifyDataSetChanged();
        } else {
            owner.dialog.showLoadError();
        }
    }

    final LoadBookListsCallback owner;
    final Response result;
}
