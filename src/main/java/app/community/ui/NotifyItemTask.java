package app.community.ui;

import app.community.model.LoadMoreItem;

/**
 * Runs after a reply load fails. It does nothing once the activity is gone.
 */
class NotifyItemTask implements Runnable {
    final CommunityDetailFragment fragment;
    final int position;

    NotifyItemTask(CommunityDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {

        if (fragment.isActivityGone()) {
            return;
        }
        try {
            // position is the load-more row whose load failed (MoreReplyListener passes its own
            // position); clearing hasMore lets it be tapped again.
            if (position < fragment.adapter.getItemCount()) {
                LoadMoreItem item = (LoadMoreItem) fragment.adapter.getItems().get(position);
                if (item != null) {
                    item.hasMore = false;
                    fragment.adapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            // the row at position may no longer be a load-more entry
        }
    }
}
