/*
 * Asks the adapter's listener to confirm deleting the bound comment. It passes the comment's id
 * and the row position captured when the listener was built.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;

class CommentReplyPositionListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final CommentBean comment;
    final int position;

    CommentReplyPositionListener(CommentListAdapter adapter, CommentBean commentBean, int position) {
        owner = adapter;
        comment = commentBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is created, so it no longer matches if rows
        // shift before the tap.
        owner.listener.confirmDeleteComment(comment.mId, position);
    }
}
