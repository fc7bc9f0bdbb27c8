/*
 * Posted by BookListFragment.setItemsLoading. It passes its flag unchanged to the adapter's
 * setHasMore unless the activity is gone.
 */
package app.bookdetail2;

class SetLoadMoreEndRunnable implements Runnable {
    final BookListFragment fragment;
    final boolean finished;

    SetLoadMoreEndRunnable(BookListFragment fragment, boolean finished) {
        this.fragment = fragment;
        this.finished = finished;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            fragment.adapter.setHasMore(finished);
        }
    }
}
