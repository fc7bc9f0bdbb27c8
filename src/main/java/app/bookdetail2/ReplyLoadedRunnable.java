/*
 * Applies a loaded page of replies below the item at position. It first copies the loading flag,
 * state and position from the request into the paging item at position + 1, then inserts the
 * replies after position. If no replies came back and position holds a comment, that paging item
 * is removed instead.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;

import java.util.List;

class ReplyLoadedRunnable implements Runnable {
    private final BookCommentFragment owner;
    private final int position;
    private final PagingState request;
    private final List replies;

    ReplyLoadedRunnable(BookCommentFragment owner, int position, PagingState request, List replies) {
        this.owner = owner;
        this.position = position;
        this.request = request;
        this.replies = replies;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        // The paging values are copied only when the item after position exists and carries a
        // PagingState.
        if (position + 1 < owner.adapter.getCount()) {
            PagingState paging = ((StoreItem) owner.adapter.getItem(position + 1)).state;
            if (paging != null && request != null) {
                paging.loading = request.loading;
                paging.state = request.state;
                paging.position = request.position;
            }
        }
        if (replies != null && replies.size() > 0) {
            owner.adapter.insertItemsAfter(replies, position);
        } else {
            // For example, in detail mode with position 0 and an empty result, the comment at 0
            // has type 0, so the loading placeholder at 1 is removed. A negative position or a
            // non-comment item only refreshes the list.
            if (position >= 0
                    && ((StoreItem) owner.adapter.getItem(position)).type == 0) {
                owner.adapter.removeItem(position + 1);
            } else {
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
