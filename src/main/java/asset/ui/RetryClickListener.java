/*
 * A retry click from the loading/error helper puts the footer back into load-more and calls
 * bookPresenter.loadPage again.
 */
package asset.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AssetBookDetailFragment owner;

    RetryClickListener(AssetBookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.showLoadMore();
        owner.bookPresenter.loadPage();
    }
}
