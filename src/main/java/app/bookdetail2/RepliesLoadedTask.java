/*
 * Applies a loaded page of replies. It copies the new paging values onto the paging holder of the
 * row after position, inserts the replies after position, and refreshes the list.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.CommentItem;
import com.torbedor.iReader.nativeBookStore.model.PagingState;

import java.util.List;

class RepliesLoadedTask implements Runnable
{
    final int position;
    final PagingState parentReply;
    final List replies;
    final ChannelFragment fragment;

    RepliesLoadedTask(ChannelFragment fragment, int position, PagingState parentReply, List replies) {
        super();
        this.fragment = fragment;
        this.position = position;
        this.parentReply = parentReply;
        this.replies = replies;
    }

    @Override
    public void run() {
        if (fragment.isActivityGone()) {
            return;
        }
        if (position + 1 < fragment.adapter.getItems().size()) {
            PagingState state;
            // The row after position is cast to CommentItem, so that slot must hold one. Its
            // paging holder is updated field by field, not replaced.
            CommentItem lastItem = (CommentItem) fragment.adapter.getItems().get(position + 1);
            if (lastItem.moreReply != null && parentReply != null) {
                state = lastItem.moreReply;
                state.loading = this.parentReply.loading;
                state.state = this.parentReply.state;
                state.position = this.parentReply.position;
            }
        }
        if (replies != null && replies.size() > 0) {
            // The replies are inserted at position+1, so they land between the row at position and
            // the paging row, which moves down.
            fragment.adapter.getItems().addAll(position + 1, fragment.toCommentItems(replies));

        }
        fragment.adapter.refreshDiff();
    }
}
