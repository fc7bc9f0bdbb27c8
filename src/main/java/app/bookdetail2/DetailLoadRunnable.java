/*
 * Hands a catalog page to relatedAdapter on the handler's thread, skipping it once the fragment's
 * activity is gone so late results do not touch a torn-down list.
 */
package app.bookdetail2;

import java.util.List;

class DetailLoadRunnable implements Runnable {

    final BookDetailFragment owner;
    final boolean hasMore;
    final boolean isEnd;
    final List items;

    DetailLoadRunnable(BookDetailFragment owner, boolean hasMore, boolean isEnd, List items) {
        this.owner = owner;
        this.hasMore = hasMore;
        this.isEnd = isEnd;
        this.items = items;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone())
            owner.relatedAdapter.updateChapters(hasMore, isEnd, items);
    }
}
