/*
 * Ties the pull-to-refresh layout to the shelf grid's long-press filter: a refresh turns filtering
 * on and a header scroll turns it off again.
 */
package app.bookshelf;

import com.torbedor.iReader.PullToRefresh.BookShelfPullLayout;

class PullLayoutListener implements BookShelfPullLayout.OnRefreshListener {
    final BookShelfFragment owner;

    PullLayoutListener(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // 下拉动作不能长按
        owner.bookShelfGrid.setFilterLongPress(true);
    }

    @Override
    public void onHeaderScrolled() {
        // This listener turns the filter back off only here, when the header scrolls.
        owner.bookShelfGrid.setFilterLongPress(false);
    }
}
