/*
 * Stops the refresh spinner of CommunityDetailFragment; onCommentsLoaded posts it to the handler.
 */
package app.community.ui;

class HideRefreshTask implements Runnable {
    final CommunityDetailFragment fragment;

    HideRefreshTask(CommunityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
