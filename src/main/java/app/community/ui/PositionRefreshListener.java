/*
 * Pull-to-refresh handler for one page of CourtyardFragment; it passes its page position to
 * dataManager.loadPosts.
 */
package app.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class PositionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CourtyardFragment fragment;
    final int position;

    PositionRefreshListener(CourtyardFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        fragment.dataManager.loadPosts(position);
    }
}
