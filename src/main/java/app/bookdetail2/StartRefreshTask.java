/*
 * Starts the refresh spinner on the fragment's refresh layout, unless the activity is gone.
 */
package app.bookdetail2;

class StartRefreshTask implements Runnable {
    final CategoryDetailFragment f;

    StartRefreshTask(CategoryDetailFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        if (f.isActivityGone())
            return;
        f.refreshLayout.startRefreshing();
    }
}
