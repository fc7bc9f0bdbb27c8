/*
 * Main-thread task that stops the category page's pull-to-refresh spinner and clears
 * refreshPending, so a ShowRefreshRunnable still in the queue will not show the spinner again.
 */
package app.bookdetail2;

class HideRefreshRunnable implements Runnable {
    final CategoryHomeFragment owner;

    HideRefreshRunnable(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.refreshPending = false;
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
