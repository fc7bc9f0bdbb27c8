/*
 * Appends loaded order records to the record adapter if the activity remains. It hides the
 * load-more footer when refresh is false and gives loadingHelper the adapter's resulting item
 * count.
 */
package asset.ui;

import java.util.List;

class RecordListUpdateTask implements Runnable {
    final AssetRecordFragment owner;
    final List list;
    final boolean refresh;

    RecordListUpdateTask(AssetRecordFragment owner, List list, boolean refresh) {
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
