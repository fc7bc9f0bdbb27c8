/*
 * Ends loading for one page of CourtyardFragment: it stops that page's refresh spinner and hides
 * its loading helper, and skips either one when that page's array entry is null.
 */
package app.community.ui;

class StopRefreshTask implements Runnable {
    final CourtyardFragment fragment;
    final int position;

    StopRefreshTask(CourtyardFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.refreshLayouts[position] != null) {
            fragment.refreshLayouts[position].setRefreshing(false);
        }
        if (fragment.loadingHelpers[position] != null) {
            fragment.loadingHelpers[position].hide();
        }
    }
}
