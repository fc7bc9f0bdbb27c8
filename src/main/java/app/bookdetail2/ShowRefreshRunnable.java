/*
 * Task posted by setFeeLoading that shows the pull-to-refresh spinner only if no hide has cleared
 * refreshPending since the request.
 */
package app.bookdetail2;

class ShowRefreshRunnable implements Runnable {
    final CategoryHomeFragment owner;

    ShowRefreshRunnable(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone() && owner.refreshPending) {
            owner.refreshLayout.setRefreshing(true);
        }
    }
}
