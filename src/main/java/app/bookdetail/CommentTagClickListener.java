/*
 * Opens a single comment when a comment view is tapped. It reads the comment from the tapped
 * view's tag, so one listener can serve many rows.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;

class CommentTagClickListener implements View.OnClickListener {

    final BookDetailCommentAdapter owner;

    CommentTagClickListener(BookDetailCommentAdapter bookDetailCommentAdapter) {
        owner = bookDetailCommentAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold a CommentBean; any other object fails this cast.
        CommentBean comment = (CommentBean) v.getTag();
        owner.actionHandler.showComment(comment);
    }
}
