/*
 * Routes adapter events for AssetBookDetailFragment. Load-more and retry both call
 * bookPresenter.loadPage, and a bound footer whose tag holds an AssetProductItem shows a progress
 * dialog and asks orderPresenter for that item's chapter.
 */
package asset.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.bookdetail.LoadMoreAdapter2;
import asset.model.AssetProductItem;

class BookItemClickListener implements LoadMoreAdapter2.LoadMoreListener {
    final AssetBookDetailFragment owner;

    BookItemClickListener(AssetBookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFooterBound(View footerView) {
        AssetProductItem bookItem = (AssetProductItem)footerView.getTag();
        // A footer with no tag does nothing.
        if (null != bookItem) {
            APP.showProgressDialog(APP.getString(R.string.asset_get_down_info));
            owner.orderPresenter.loadChapter(owner.bookId, bookItem.itemId);
        }
    }

    @Override
    public void onLoadMore() {
        owner.bookPresenter.loadPage();
    }

    @Override
    public void onRetry() {
        owner.bookPresenter.loadPage();
    }
}
