/*
 * Pull-to-refresh callback that reruns loadData on the mission reward fragment, restarting the
 * spinner and the request.
 */
package welfare;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MissionRewardFragment fragment;

    RefreshListener(MissionRewardFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        fragment.loadData();
    }
}
