/*
 * Switches the add-book footer to its end state by hiding the loadMore view inside loadMoreLayout
 * and showing noMoreView. Because it changes views, it belongs on the main thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import app.resource.ResourceIds;

class HideLoadMoreRunnable implements Runnable
{
    final ActivityBookListAddBook book;

    HideLoadMoreRunnable(ActivityBookListAddBook book)
    {

        this.book = book;
    }

    @Override
    public void run()
    {
        book.loadMoreLayout.findViewById(ResourceIds.idRes.loadMore).setVisibility(View.GONE);
        book.noMoreView.setVisibility(View.VISIBLE);
    }
}
