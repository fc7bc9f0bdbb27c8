/*
 * Connects the asset list adapter's events to AssetRecordFragment2. When a footer view is bound,
 * its tagged AssetBookItem either starts a download-info request or opens an AssetRecordFragment
 * for that book. Load-more and retry both request the next asset page.
 */
package asset.ui;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

import app.bookdetail.LoadMoreAdapter2;

import asset.model.AssetBookItem;

class AssetItemListener implements LoadMoreAdapter2.LoadMoreListener {
    final AssetRecordFragment2 fragment;

    AssetItemListener(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBound(View view) {
        AssetBookItem item = (AssetBookItem) view.getTag();
        // Views without a tagged item are ignored.
        if (item != null) {
            // Items with fee unit 10 show a progress dialog and request download info with no
            // chapter id. Other items push a detail fragment that gets the book id as its
            // argument.
            if (item.feeUnit == 10) {
                APP.showProgressDialog(APP.getString(R.string.asset_get_down_info));
                fragment.downloadLoader.loadChapter(item.bookId, null);
            } else {
                AssetRecordFragment assetFragment = new AssetRecordFragment();
                Bundle args = new Bundle();
                args.putString("bookId", item.bookId);
                BookStoreFragmentManager.getInstance().pushFragment(
                        R.id.account_asset_main_container, assetFragment, args);
            }
        }
    }

    @Override
    public void onLoadMore() {
        fragment.assetLoader.loadAssets();
    }

    @Override
    public void onRetry() {
        fragment.assetLoader.loadAssets();
    }
}
