/*
 * Appends a loaded page to the book detail adapter while the activity is still present. When
 * refresh is false it hides the load-more footer, and loadingHelper then receives the adapter's
 * total item count.
 */
package asset.ui;

import java.util.List;

class BookListRefreshTask implements Runnable {
    final AssetBookDetailFragment owner;
    final List list;
    final boolean refresh;

    BookListRefreshTask(AssetBookDetailFragment owner, List list, boolean refresh) {
        this.owner = owner;
        this.list = list;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.adapter.appendData(list);
            if (!refresh) {
                owner.adapter.hideLoadMore();
            }
            owner.loadingHelper.onLoadComplete(owner.adapter.getItemCount());
        }
    }
}
