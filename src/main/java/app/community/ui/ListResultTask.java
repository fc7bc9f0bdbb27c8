package app.community.ui;

import java.util.List;

class ListResultTask implements Runnable {
    final PersonalCommunityFragment fragment;
    final boolean refresh;
    final List items;

    ListResultTask(PersonalCommunityFragment fragment, boolean refresh, List items) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
    }

    @Override
    public void run() {
        // The spinner stops on both paths. A later page (or null after the last one) is appended;
        // otherwise the list is replaced.
        fragment.refreshLayout.setRefreshing(false);
        if (refresh) {
            fragment.adapter.appendData(items);
        } else {
            fragment.adapter.setData(items);
        }

    }
}
