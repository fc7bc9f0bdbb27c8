/*
 * For AssetRecordFragment2, appends a page to assetAdapter while the activity is not gone. It
 * hides the load-more footer when refresh is false and passes the total item count to
 * assetEmptyView.
 */
package asset.ui;

import java.util.List;

class BookListUpdateTask implements Runnable {
    final AssetRecordFragment2 owner;
    final List list;
    final boolean refresh;

    BookListUpdateTask(AssetRecordFragment2 owner, List list, boolean refresh) {
        this.owner = owner;
        this.list = list;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.assetAdapter.appendData(list);
            if (!refresh) {
                owner.assetAdapter.hideLoadMore();
            }
            owner.assetEmptyView.onLoadComplete(owner.assetAdapter.getItemCount());
        }
    }
}
