/*
 * Runs after a successful delete. It marks the adapter row at the given position as deleted and
 * then refreshes the list.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;

class DeleteCommentTask implements Runnable
{
    final int position;
    final ChannelFragment fragment;

    DeleteCommentTask(ChannelFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.isActivityGone()) {
            return;
        }
        BaseStoreItem baseItem = fragment.adapter.getItems().get(position);
        if (!(baseItem instanceof CommentItem)) {
            return;
        }
        CommentItem item = (CommentItem) baseItem;
        // The row's style decides which model is marked: a top-level comment gets status delete
        // and a reply gets action delete. Rows of other styles are only refreshed.
        if ("comment_item".equals(item.mStyle)) {
            item.comment.mStatus = "delete";
        } else if ("comment_item_reply".equals(item.mStyle)) {
            item.reply.action = "delete";
        }

        this.fragment.adapter.refreshDiff();
    }
}
