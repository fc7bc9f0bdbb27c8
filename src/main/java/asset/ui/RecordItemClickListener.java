/*
 * Handles adapter events for AssetRecordFragment. Load-more and retry call
 * recordPresenter.loadChapters, and a footer tagged with an AssetOrderRecord starts either a
 * direct download-info request or a drill-down screen.
 */
package asset.ui;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

import app.bookdetail.LoadMoreAdapter2;
import asset.model.AssetOrderRecord;

class RecordItemClickListener implements LoadMoreAdapter2.LoadMoreListener {
    final AssetRecordFragment owner;

    RecordItemClickListener(AssetRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFooterBound(View footerView) {
        AssetOrderRecord bookItem = (AssetOrderRecord)footerView.getTag();
        if (null != bookItem) {
            // A record covering exactly one chapter is fetched directly by its chapterId. Any
            // other count, including 0, opens AssetBookDetailFragment, which reads bookId and
            // rowKey from this bundle to list the items for that rowKey.
            if (bookItem.count == 1) {
                APP.showProgressDialog(APP.getString(R.string.asset_get_down_info));
                owner.orderPresenter.loadChapter(owner.bookId, bookItem.chapterId);
            } else {
                AssetBookDetailFragment fragment = new AssetBookDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookId", owner.bookId);
                bundle.putString("rowKey", bookItem.rowKey);
                BookStoreFragmentManager.getInstance().pushFragment(R.id.account_asset_main_container, fragment, bundle);
            }
        }
    }

    @Override
    public void onLoadMore() {
        owner.recordPresenter.loadChapters();
    }

    @Override
    public void onRetry() {
        owner.recordPresenter.loadChapters();
    }
}
