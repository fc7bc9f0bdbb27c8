/*
 * Reloads the book detail on click. It does nothing while the adapter has no action handler.
 */
package app.bookdetail;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    private final BookDetailCommentAdapter host;

    ReloadClickListener(BookDetailCommentAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.actionHandler != null) {
            host.actionHandler.loadBookDetail();
        }
    }
}
