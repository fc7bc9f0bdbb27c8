/*
 * Applies one page of replies from the presenter to the comment list at a given load-more row. It
 * returns early when the activity is gone or when the row no longer matches. Otherwise it copies
 * the paging state from the update into the row's LoadMoreItem and inserts the replies in front of
 * that row.
 */
package app.community.ui;

import java.util.List;

import app.community.model.BookclubItem;
import app.community.model.LoadMoreItem;
import app.community.model.ReplyItem;

class ReplyUpdateTask implements Runnable {
    final CommunityDetailFragment fragment;
    final int position;
    final LoadMoreItem update;
    final List replies;

    ReplyUpdateTask(CommunityDetailFragment fragment, int position, LoadMoreItem update, List replies) {
        this.fragment = fragment;
        this.position = position;
        this.update = update;
        this.replies = replies;
    }

    @Override
    public void run() {
        if (fragment.isActivityGone()) {
            return;
        }
        // position must be an existing index of at least 3, so position - 1 is also a valid row.
        if (position + 1 > fragment.adapter.getItemCount() || position < 3) {
            return;
        }
        // the load-more entry must directly follow a reply of the same comment
        BookclubItem item = fragment.adapter.getItems().get(position);
        BookclubItem prev = fragment.adapter.getItems().get(position - 1);
        if (!(item.itemType == 6 && prev.itemType == 5)) {
            return;
        }
        ReplyItem replyItem = (ReplyItem) prev;
        // The reply's comment id must equal the update's lastCommentId; otherwise the update is
        // dropped.
        if (replyItem.commentId != update.lastCommentId) {
            return;
        }
        LoadMoreItem loadMore = (LoadMoreItem) fragment.adapter.getItems().get(position);
        if (loadMore != null&&update!=null) {
            loadMore.hasMore = update.hasMore;
            loadMore.page = update.page;
            // Example: totalCount 10 and pageSize 2 with 3 new replies become 7 and 5, while page,
            // cursor and hasMore are taken from the update.
            loadMore.totalCount -= replies.size();
            loadMore.pageSize += replies.size();
            loadMore.cursor = update.cursor;
        }
        if (replies != null && replies.size() > 0) {
            // New replies are inserted at the load-more position; the load-more row, now after
            // them, is bound again to show its new state.
            fragment.adapter.insertItems(replies, position);
            fragment.adapter.notifyItemChanged(position + replies.size());
        } else if (position >= 0 && fragment.adapter.getItems().get(position).itemType == 2) {
            fragment.adapter.removeItem(position);
        } else {
            // Without new replies, the whole list is redrawn so the load-more row shows its copied
            // state.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
