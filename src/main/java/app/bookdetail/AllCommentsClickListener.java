/*
 * Handles a tap on the show-all-comments control of the book detail comment list. It asks the
 * owning adapter's action handler to show every comment when a handler is set. It then records an
 * analytics event carrying the current book id, whether or not a handler was there.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

class AllCommentsClickListener implements View.OnClickListener {
    final BookDetailCommentAdapter owner;

    AllCommentsClickListener(BookDetailCommentAdapter bookDetailCommentAdapter) {
        owner = bookDetailCommentAdapter;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionHandler != null) {
            owner.actionHandler.showAllComments();
        }

        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_all_comment", "book_id", owner.presenter.getBookId()));
    }
}
