/*
 * Bridges the adapter's load-more footer to the presenter: load more requests the page after
 * pageIndex in append mode, and retry requests pageIndex itself again with the last flag set.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.tools.LOG;

import app.bookdetail.LoadMoreAdapter2;

class StoryLoadMoreListener implements LoadMoreAdapter2.LoadMoreListener {
    final StoryPageFragment f;

    StoryLoadMoreListener(StoryPageFragment storyPageFragment) {
        f = storyPageFragment;
    }

    @Override
    public void onFooterBound(View footView) {

    }

    @Override
    public void onLoadMore() {
        f.pagePresenter.loadPage(f.pageIndex + 1, true, false);
        LOG.I("jdoe", "" + f.pageIndex);
    }

    @Override
    public void onRetry() {
        f.pagePresenter.loadPage(f.pageIndex, true, true);
    }
}
