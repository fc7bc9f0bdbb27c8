/*
 * Requests the next others-recharge page on load-more and on retry. The call is skipped once
 * onDestroy has nulled the fragment's loader, and footer binding does nothing.
 */
package asset.ui;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

class OthersItemListener implements LoadMoreAdapter2.LoadMoreListener {
    final AssetRecordFragment2 fragment;

    OthersItemListener(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBound(View view) {
    }

    @Override
    public void onLoadMore() {
        if (fragment.assetLoader != null) {
            fragment.assetLoader.loadOthers();
        }
    }

    @Override
    public void onRetry() {
        if (fragment.assetLoader != null) {
            fragment.assetLoader.loadOthers();
        }
    }
}
