/*
 * Reloads the comment list when the error text is tapped; after onDestroy has nulled the
 * presenter, the tap does nothing.
 */
package app.bookdetail2;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    private final BookCommentFragment owner;

    RetryClickListener3(BookCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.presenter != null) {
            owner.presenter.loadCommentList();
        }
    }
}
