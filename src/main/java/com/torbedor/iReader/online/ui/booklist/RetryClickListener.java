/*
 * Loads the next page when the retry view is tapped; clicks from any other view sharing this
 * listener are ignored.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {

    RetryClickListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void onClick(View view) {
        if (view == layout.retryView)
            layout.loadMore();
    }

    final BookListSearchBookFrameLayout layout;
}
