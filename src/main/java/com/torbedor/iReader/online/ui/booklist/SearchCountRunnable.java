/*
 * Handles a count notification by ending the load and marking load-more as failed, but only while
 * the keyword and page still match the layout's pending request.
 */
package com.torbedor.iReader.online.ui.booklist;

class SearchCountRunnable implements Runnable {

    SearchCountRunnable(SearchCallback searchCallback, String keyword, int page) {
        this.owner = searchCallback;
        this.keyword = keyword;
        this.page = page;
    }

    public void run() {
        // Stale replies are dropped. The awaited page is currentPage + 1, so with currentPage 2
        // only page 3 for the same keyword is handled.
        if (owner.layout.keyword.equals(keyword) && owner.layout.currentPage + 1 == page) {
            owner.layout.isLoading = false;
            owner.layout.onLoadMoreFailed();
            // State 1 is shown only when no page has been loaded yet.
            if (owner.layout.currentPage == 0)
                owner.layout.showState(1);
        }
    }

    final SearchCallback owner;
    final String keyword;
    final int page;
}
