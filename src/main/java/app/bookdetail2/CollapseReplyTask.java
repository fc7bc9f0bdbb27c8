/*
 * Runs on the application handler after a comment is removed. It clears the loading flag on the
 * paging holder of the row after the given position and refreshes the list.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;
import com.torbedor.iReader.nativeBookStore.model.PagingState;

class CollapseReplyTask implements Runnable
{
    final int position;
    final ChannelFragment fragment;

    CollapseReplyTask(ChannelFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            try {
                // The bound check skips positions at the end of the list; for example, position 4
                // in a 5-item list gives 4+1=5, which is not below 5.
                if (position + 1 < fragment.adapter.getItems().size()) {
                    PagingState state;
                    BaseStoreItem lastItem = fragment.adapter.getItems().get(position + 1);
                    // Only a CommentItem that has a paging holder is changed, and the list is
                    // refreshed only in that case. Any exception during the update is swallowed.
                    if ((lastItem instanceof CommentItem)
                            && ((CommentItem) lastItem).moreReply != null) {
                        (state = ((CommentItem) lastItem).moreReply).loading = false;
                        fragment.adapter.refreshDiff();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
