/*
 * After the channel's index page: the sections are shown, and the last one may be continued
 * when the server said it has more.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class BookListAdapter2 implements Runnable {
    final ActivityBookListChannel activity;

    BookListAdapter2(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setItems(activity.bookLists);
        activity.canLoadMore = "yes".equals(activity.hasMore);
        activity.loadMoreProgress.setVisibility(activity.canLoadMore ? View.VISIBLE : View.GONE);
        activity.loadMoreText.setText(activity.canLoadMore ? R.string.dealing_tip : R.string.booklist_load_more_end);
    }
}
