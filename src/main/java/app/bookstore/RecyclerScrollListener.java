/*
 * Scroll listener that ScrollSyncController adds to each of its lists; every scroll hands the
 * vertical delta to the controller, so the shared header follows the current page's list.
 */
package app.bookstore;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final ScrollSyncController scrollSync;

    RecyclerScrollListener(ScrollSyncController scrollSync) {
        this.scrollSync = scrollSync;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollSync.scrollToCurrentPage(dy);
    }
}
