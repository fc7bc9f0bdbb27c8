/*
 * Applies a loaded page of items to a BaseStoreFragment's adapter and tracks the last page shown
 * in the owner's pageIndex. A non-append load replaces all data and resets the index to 1. An
 * append is applied only for a page beyond the current index.
 */
package app.bookdetail2;

import java.util.List;

class AppendPageRunnable implements Runnable {
    final BaseStoreFragment owner;
    final boolean append;
    final int page;
    final List items;

    AppendPageRunnable(BaseStoreFragment owner, boolean append, int page, List items) {
        this.owner = owner;
        this.append = append;
        this.page = page;
        this.items = items;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            if (append) {
                // This raises the index by one, not to page. With pageIndex 2, a late reply for
                // page 2 returns unchanged, while page 5 appends and sets the index to 3.
                if (page > owner.pageIndex) {
                    owner.pageIndex = ++owner.pageIndex;
                } else {
                    return;
                }
            } else {
                owner.adapter.setData(items);
                owner.pageIndex = 1;
                return;
            }
            owner.adapter.appendData(items);
        }
    }
}
