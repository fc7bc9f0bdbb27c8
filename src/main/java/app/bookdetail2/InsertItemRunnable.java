/*
 * Inserts one reply into the adapter at the given position on the handler thread, after showReply,
 * unless the activity has already gone.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

class InsertItemRunnable implements Runnable {
    private final BookCommentFragment owner;
    private final ReplyComment reply;
    private final int position;

    InsertItemRunnable(BookCommentFragment owner, ReplyComment reply, int position) {
        this.owner = owner;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        owner.adapter.insertReply(reply, position);
    }
}
