/*
 * Turns on the refresh spinner of PersonalCommunityFragment; showEmpty posts it to the handler.
 */
package app.community.ui;

class ShowRefreshTask implements Runnable {
    final PersonalCommunityFragment fragment;

    ShowRefreshTask(PersonalCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
