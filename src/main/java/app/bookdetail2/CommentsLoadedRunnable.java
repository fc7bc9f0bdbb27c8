/*
 * Applies a loaded batch of comment-detail items to CommentListFragment through the application
 * handler. For a non-refresh batch with items, it first takes the reply target from the first
 * item. It then appends any items, and removes the adapter footer unless the batch is marked
 * finished.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.StoreItem;

import java.util.List;

class CommentsLoadedRunnable implements Runnable {
    final CommentListFragment fragment;
    final boolean refresh;
    final List items;
    final boolean finished;

    CommentsLoadedRunnable(CommentListFragment fragment, boolean refresh, List items, boolean finished) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.finished = finished;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            if (!refresh && items != null && items.size() > 0) {
                // Items of type 6 carry their comment inside the book field; other types carry it
                // directly.
                if (((StoreItem) items.get(0)).type == 6) {
                    fragment.replyTarget = ((StoreItem) items.get(0)).book.comment;
                } else {
                    fragment.replyTarget = ((StoreItem) items.get(0)).comment;
                }
            }
            // A null or empty batch adds nothing, but the footer check below still runs.
            if (items != null && items.size() > 0)
                fragment.adapter.addItems(items);

            if (!finished)
                fragment.adapter.removeFooter();
        }
    }
}
