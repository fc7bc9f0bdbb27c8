/*
 * Retries the asset list from its error view by showing the loading state and requesting the next
 * asset page again.
 */
package asset.ui;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final AssetRecordFragment2 fragment;

    RetryClickListener2(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.assetAdapter.showLoading();
        fragment.assetLoader.loadAssets();
    }
}
