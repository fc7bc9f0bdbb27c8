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
        // The spinner stops on both paths. A refresh replaces the list, and otherwise the page is
        // appended.
        fragment.refreshLayout.setRefreshing(false);
        if (refresh) {
            fragment.adapter.replaceItems(items);
        } else {
            fragment.adapter.appendItems(items);
        }

    }
}
