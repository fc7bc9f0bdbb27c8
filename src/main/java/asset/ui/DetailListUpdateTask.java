/*
 * Does the same job for the second list of AssetRecordFragment2: it appends to othersAdapter,
 * hides its footer when refresh is false and reports the item count to othersEmptyView.
 */
package asset.ui;

import java.util.List;

class DetailListUpdateTask implements Runnable {
    final AssetRecordFragment2 owner;
    final List list;
    final boolean refresh;

    DetailListUpdateTask(AssetRecordFragment2 owner, List list, boolean refresh) {
        this.owner = owner;
        this.list = list;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.othersAdapter.appendData(list);
            if (!refresh) {
                owner.othersAdapter.hideLoadMore();
            }
            owner.othersEmptyView.onLoadComplete(owner.othersAdapter.getItemCount());
        }
    }
}
