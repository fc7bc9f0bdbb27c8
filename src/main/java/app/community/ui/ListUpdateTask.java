package app.community.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;

import java.util.List;

class ListUpdateTask implements Runnable {
    final CourtyardFragment fragment;
    final boolean refreshing;
    final int position;
    final List items;

    ListUpdateTask(CourtyardFragment fragment, boolean refreshing, int position, List items) {
        this.fragment = fragment;
        this.refreshing = refreshing;
        this.position = position;
        this.items = items;
    }

    @Override
    public void run() {
        // A refresh replaces the page's items. Otherwise the items are appended and the spinner is
        // stopped. The refresh path leaves the spinner unchanged.
        if (refreshing) {
            fragment.commentAdapters[position].replaceItems(items);
        } else {
            fragment.commentAdapters[position].appendItems(items);
            ((ZYSwipeRefreshLayout) fragment.pageViews[position].findViewById(R.id.refresh)).setRefreshing(false);
        }
    }
}
