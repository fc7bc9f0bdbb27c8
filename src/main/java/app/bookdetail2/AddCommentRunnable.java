/*
 * Adds a newly posted reply to a comment list. CommentListFragment.showReply posts it through the
 * application handler, and it does nothing once the fragment's activity is gone.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;

class AddCommentRunnable implements Runnable {
    final CommentListFragment fragment;
    final ReplyComment comment;

    AddCommentRunnable(CommentListFragment fragment, ReplyComment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            // Index 1 places the reply right after the first list entry, so the adapter's list
            // must already hold at least one item; the adapter is then told to redraw everything.
            fragment.adapter.getItems().add(1, StoreItem.ofDeletedReply(comment));
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
