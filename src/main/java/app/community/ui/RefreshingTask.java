/*
 * When run from a handler, turns on the spinner of the SwipeRefreshLayout it was given; the
 * fragment is only held.
 */
package app.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshingTask implements Runnable {
    final CourtyardFragment fragment;
    final SwipeRefreshLayout layout;

    RefreshingTask(CourtyardFragment fragment, SwipeRefreshLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setRefreshing(true);
    }
}
