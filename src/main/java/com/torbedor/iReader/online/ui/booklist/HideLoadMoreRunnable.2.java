/*
 * Replaces the footer's load-more indicator with the retry view after a failed page load (8 is
 * View.GONE, 0 is View.VISIBLE). Showing the retry view also blocks scroll-triggered loading until
 * it is hidden again.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;

class HideLoadMoreRunnable implements Runnable {

    HideLoadMoreRunnable(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void run() {
        layout.loadingView.stop();
        layout.footerView.findViewById(R.id.loadMore).setVisibility(8);
        layout.retryView.setVisibility(0);
    }

    final BookListSearchBookFrameLayout layout;
}
