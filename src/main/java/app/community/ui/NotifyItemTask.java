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
            // Clears hasMore on the entry after position, but notifies the row at position itself,
            // not position + 1.
            if (position + 1 < fragment.adapter.getItemCount()) {
                LoadMoreItem item = (LoadMoreItem) fragment.adapter.getItems().get(position + 1);
                if (item != null) {
                    item.hasMore = false;
                    fragment.adapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            // the next item may not be a load-more entry
        }
    }
}
