/*
 * Pull-to-refresh handler for PersonalCommunityFragment that reloads the profile through the
 * presenter's loadUserInfo.
 */
package app.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshLoadListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalCommunityFragment fragment;

    RefreshLoadListener(PersonalCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadUserInfo();
    }
}
