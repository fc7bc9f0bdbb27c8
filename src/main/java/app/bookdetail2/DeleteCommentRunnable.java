/*
 * Marks the comment or reply at the given position as deleted and refreshes the list. It runs on
 * the handler after a delete succeeds.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.StoreItem;

class DeleteCommentRunnable implements Runnable {
    private final BookCommentFragment owner;
    private final int position;

    DeleteCommentRunnable(BookCommentFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        StoreItem item = (StoreItem) owner.adapter.getItem(position);
        // Type 0 holds a comment and type 1 holds a reply; any other type only triggers the
        // refresh.
        if (item.type == 0) {
            item.comment.mStatus = "delete";
        } else if (item.type == 1) {
            item.reply.action = "delete";
        }
        owner.adapter.notifyDataSetChanged();
    }
}
