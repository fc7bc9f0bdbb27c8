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
        // A later page (or null after the last one) is appended. Otherwise the page's items are
        // replaced and the spinner is stopped; the append path leaves the spinner unchanged.
        if (refreshing) {
            fragment.commentAdapters[position].appendData(items);
        } else {
            fragment.commentAdapters[position].setData(items);
            ((ZYSwipeRefreshLayout) fragment.pageViews[position].findViewById(R.id.refresh)).setRefreshing(false);
        }
    }
}
