/*
 * Asks the event handler to confirm deleting a reply comment by its id, passing -1 as the second
 * argument.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

class RelatedBookClickListener implements View.OnClickListener {

    private final BookDetailCommentAdapter host;
    private final ReplyComment item;

    RelatedBookClickListener(BookDetailCommentAdapter host, ReplyComment item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        host.eventHandler.confirmDeleteComment(item.id, -1);
    }
}
