/*
 * Reports a failed load for AssetRecordFragment2's asset list: loadMore true hides the footer and
 * shows assetEmptyView's error, and false puts assetAdapter into its load-error state.
 */
package asset.ui;

class LoadStateTask implements Runnable {
    final AssetRecordFragment2 owner;
    final boolean loadMore;

    LoadStateTask(AssetRecordFragment2 owner, boolean loadMore) {
        this.owner = owner;
        this.loadMore = loadMore;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            if (loadMore) {
                owner.assetAdapter.hideLoadMore();
                owner.assetEmptyView.showError();
            } else {
                owner.assetAdapter.showLoadError();
            }
        }
    }
}
