/*
 * Pull-to-refresh handler for the list activity: it resets the page counter to 1 and then calls
 * loadData, so each refresh restarts from the first page.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ZYBaseListActivity activity;

    BaseListRefreshListener(ZYBaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadData();
    }
}
