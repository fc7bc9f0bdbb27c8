/*
 * Handles an empty comment result: it hides the error panel and sets the adapter footer to state
 * 1, leaving the existing items in place.
 */
package app.bookdetail2;

import android.view.View;

class ReloadRunnable2 implements Runnable {
    private final BookCommentFragment owner;

    ReloadRunnable2(BookCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        owner.errorContainer.setVisibility(View.GONE);
        owner.adapter.setFooterState(1);
    }
}
