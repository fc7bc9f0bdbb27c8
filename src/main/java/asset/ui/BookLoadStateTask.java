/*
 * Shows a failed load for the book detail fragment: loadMore true switches loadingHelper to its
 * error view, and false puts the adapter into its load-error state. Nothing happens once the
 * activity is gone.
 */
package asset.ui;

class BookLoadStateTask implements Runnable {
    final AssetBookDetailFragment owner;
    final boolean loadMore;

    BookLoadStateTask(AssetBookDetailFragment owner, boolean loadMore) {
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
