/*
 * Pull-to-refresh handler that resets the page index to 1 before asking the presenter to refresh.
 */
package app.bookdetail2;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StoryPageFragment f;

    RefreshListener(StoryPageFragment storyPageFragment) {
        f = storyPageFragment;
    }

    @Override
    public void onRefresh() {
        f.pageIndex = 1;
        f.pagePresenter.refresh(true);
    }
}
