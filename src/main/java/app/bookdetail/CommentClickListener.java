/*
 * Asks the comment adapter's event handler to confirm deleting the given comment by its id,
 * passing -1 as the second argument.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;

class CommentClickListener implements View.OnClickListener {

    private final BookDetailCommentAdapter host;
    private final CommentBean comment;

    CommentClickListener(BookDetailCommentAdapter host, CommentBean comment) {
        this.host = host;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        host.eventHandler.confirmDeleteComment(comment.mId, -1);
    }
}
