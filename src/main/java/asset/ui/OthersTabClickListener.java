/*
 * Retries the others list from its error view by showing the adapter's loading state, then asking
 * the loader for the next others page.
 */
package asset.ui;

import android.view.View;

class OthersTabClickListener implements View.OnClickListener {
    final AssetRecordFragment2 fragment;

    OthersTabClickListener(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.othersAdapter.showLoading();
        fragment.assetLoader.loadOthers();
    }
}
