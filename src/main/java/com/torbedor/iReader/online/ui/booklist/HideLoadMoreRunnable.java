/*
 * Switches the add-book footer to its end state by hiding the loadMore view inside loadMoreLayout
 * and showing noMoreView. Built for the search layout, it replaces the footer's load-more
 * indicator with the retry view after a failed page load (8 is View.GONE, 0 is View.VISIBLE);
 * showing the retry view also blocks scroll-triggered loading until it is hidden again. Because it
 * changes views, it belongs on the main thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class HideLoadMoreRunnable implements Runnable
{
    final ActivityBookListAddBook book;

    HideLoadMoreRunnable(ActivityBookListAddBook book)
    {

        this.book = book;
        this.layout = null;
    }

    HideLoadMoreRunnable(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
        this.book = null;
    }

    @Override
    public void run()
    {
        if (layout != null) {
            layout.loadingView.stop();
            layout.footerView.findViewById(R.id.loadMore).setVisibility(View.GONE);
            layout.retryView.setVisibility(View.VISIBLE);
            return;
        }
        book.loadMoreLayout.findViewById(R.id.loadMore).setVisibility(View.GONE);
        book.noMoreView.setVisibility(View.VISIBLE);
    }

    final BookListSearchBookFrameLayout layout;
}
