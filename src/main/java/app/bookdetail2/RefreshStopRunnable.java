/*
 * Stops the pull-to-refresh spinner when run; posted by showError.
 */
package app.bookdetail2;

class RefreshStopRunnable implements Runnable {
    final BaseStoryFragment f;

    RefreshStopRunnable(BaseStoryFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        f.refreshLayout.setRefreshing(false);
    }
}
