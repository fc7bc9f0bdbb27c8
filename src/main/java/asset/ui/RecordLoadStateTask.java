/*
 * On a failed record load, loadMore true shows loadingHelper's error view and false shows the
 * adapter's inline load error; the task is skipped once the activity is gone.
 */
package asset.ui;

class RecordLoadStateTask implements Runnable {
    final AssetRecordFragment owner;
    final boolean loadMore;

    RecordLoadStateTask(AssetRecordFragment owner, boolean loadMore) {
        this.owner = owner;
        this.loadMore = loadMore;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            if (loadMore) {
                owner.loadingHelper.showError();
            } else {
                owner.adapter.showLoadError();
            }
        }
    }
}
