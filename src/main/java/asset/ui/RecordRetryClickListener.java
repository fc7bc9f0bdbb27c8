/*
 * A retry click from the loading/error helper restores the load-more footer before requesting
 * chapters again from recordPresenter.
 */
package asset.ui;

import android.view.View;

class RecordRetryClickListener implements View.OnClickListener {
    final AssetRecordFragment owner;

    RecordRetryClickListener(AssetRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.showLoadMore();
        owner.recordPresenter.loadChapters();
    }
}
