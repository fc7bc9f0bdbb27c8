/*
 * Turns the pull-to-refresh spinner on only when constructed with false; with true, running it
 * does nothing.
 */
package app.bookdetail2;

class RefreshingStartRunnable implements Runnable {
    final BaseStoryFragment f;
    final boolean refreshing;

    RefreshingStartRunnable(BaseStoryFragment f, boolean refreshing) {

        this.f = f;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if(!refreshing){
            f.refreshLayout.setRefreshing(true);
        }
    }
}
