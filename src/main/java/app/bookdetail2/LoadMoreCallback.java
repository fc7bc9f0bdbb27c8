/*
 * Connects a load-more list footer to a BaseStoreFragment's presenter, asking for the next page or
 * retrying the current one.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.tools.LOG;

import app.bookdetail.LoadMoreAdapter2;

/**
 * 加载更多回调
 *
 */
class LoadMoreCallback implements LoadMoreAdapter2.LoadMoreListener {
    final BaseStoreFragment f;

    LoadMoreCallback(BaseStoreFragment listener) {
        this.f = listener;
    }

    @Override
    public void onFooterBound(View view) {

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        f.presenter.requestPage(f.pageIndex + 1, true, false);
        LOG.I("LoadMore", f.pageIndex + "");
    }

    @Override
    public void onRetry() {
        // Retry asks for the current pageIndex again, with the last flag set to true instead of
        // false.
        f.presenter.requestPage(f.pageIndex, true, true);
    }
}
