/*
 * Adds a page's item count to the target's loadedCount, then sets hasMore by comparing it with
 * totalCount. When the total is reached or passed, it calls onAllLoaded.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class LoadMoreCountUpdater implements Runnable {
    final int delta;
    final AbsActivityDetailLoadMore target;
    
    LoadMoreCountUpdater(AbsActivityDetailLoadMore target, int delta) {
        this.target = target;
        this.delta = delta;
    }
    
@Override
    public void run() {
        // For example, with 20 loaded and a total of 35, a delta of 10 gives 30 and hasMore true.
        // A delta of 15 gives 35, so hasMore becomes false and onAllLoaded runs.
        this.target.loadedCount = delta + target.loadedCount;
        if (this.target.loadedCount < this.target.totalCount) {
            this.target.hasMore = true;
        } else {
            this.target.hasMore = false;
            target.onAllLoaded();
        }
    }
}
