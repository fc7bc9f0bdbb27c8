/*
 * Asks the adapter's listener to confirm deleting a reply. It passes the reply's id and the row
 * position captured when the listener was built.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

class ReplyClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final ReplyComment comment;
    final int position;


    ReplyClickListener(CommentListAdapter adapter, ReplyComment comment, int position) {
        owner = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one from bind time and is not recomputed if rows were added or
        // removed before the tap.
        owner.listener.confirmDeleteComment(comment.id, position);
    }
}
