/*
 * Finishes a load-more request for the host of the owning LoadBookListsCallback. It clears the
 * loading flag, stops the spinner, then either appends the page and updates paging or hands off to
 * the host's failure handling.
 */
package com.torbedor.iReader.online.ui.booklist;

import remote.PagedResult;

class LoadMoreResultRunnable implements Runnable {

    LoadMoreResultRunnable(LoadBookListsCallback loadBookListsCallback, PagedResult result) {
        this.owner = loadBookListsCallback;
        this.result = result;
    }

    public void run() {
        // The flag is cleared before anything else, so the next load can start even when this page
        // fails.
        owner.host.isLoading = false;
        owner.host.loadingView.stop();
        // A null result and an empty page both count as failure and go to onLoadFailed.
        if (result != null && ((BookListInfo[]) result.data).length != 0) {
            int length = ((BookListInfo[]) result.data).length;
            for (int i = 0; i < length; i++) {
                owner.host.bookLists.add(((BookListInfo[]) result.data)[i]);
            }

            // Pages are assumed to hold 10 entries. With loadedCount 10 and total 25, 20 <= 25
            // keeps hasMore true; with loadedCount 20, 30 > 25 ends paging.
            owner.host.hasMore = owner.host.loadedCount + 10 <= result.total;
            owner.host.loadedCount = owner.host.loadedCount + 10;
            // Once no pages remain, the footer is removed from the list.
            if (!owner.host.hasMore)
                owner.host.listView.removeFooterView(owner.host.footerView);
            owner.host.adapter.notifyDataSetChanged();
        } else {
            owner.host.onLoadFailed();
        }
    }

    final LoadBookListsCallback owner;
    final PagedResult result;
}
