/*
 * Shows a failed others-list load. A first-page failure marks the adapter and shows the error
 * view, while a later failure only marks the next page; nothing runs once the activity is gone.
 */
package asset.ui;

class ListRefreshTask implements Runnable {
    final AssetRecordFragment2 fragment;
    final boolean refresh;

    ListRefreshTask(AssetRecordFragment2 fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            if (refresh) {
                fragment.othersAdapter.onFirstPageFailed();
                fragment.othersEmptyView.showError();
            } else {
                fragment.othersAdapter.onNextPageFailed();
            }
        }
    }
}
