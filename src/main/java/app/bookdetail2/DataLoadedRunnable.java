/*
 * Applies one page of presenter results to the volume list on the handler thread. A refresh
 * replaces the adapter's data and anything else is appended; hasMore false removes the load-more
 * footer. Nothing happens once the fragment's activity is gone.
 */
package app.bookdetail2;

import java.util.List;

class DataLoadedRunnable implements Runnable {
    final BookVolumesFragment fragment;
    final boolean isRefresh;
    final List volumes;
    final boolean hasMore;

    DataLoadedRunnable(BookVolumesFragment fragment, boolean isRefresh, List volumes, boolean hasMore) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.volumes = volumes;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        if (!this.fragment.isActivityGone()) {
            if (this.isRefresh){
                this.fragment.adapter.setData(this.volumes);
            }else{
                this.fragment.adapter.appendData(this.volumes);
            }
            if (!this.hasMore) {
                this.fragment.adapter.hideLoadMore();
            }
        }
    }
}
