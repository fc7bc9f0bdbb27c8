/*
 * Pull-to-refresh handler for a BaseStoreFragment list. It resets the page index to 1 and then
 * asks the presenter to refresh with true.
 */
package app.bookdetail2;

import android.support.v4.widget.SwipeRefreshLayout;

class FirstPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseStoreFragment owner;

    FirstPageRefreshListener(BaseStoreFragment instance) {
        owner = instance;
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        owner.presenter.refresh(true);
    }
}
