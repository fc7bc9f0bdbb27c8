/*
 * Applies a page of comments posted by showComments: it sets up the error panel, puts the footer
 * in state 1, then appends to or replaces the list, and removes the footer when there are no more
 * pages.
 */
package app.bookdetail2;

import android.view.View;

import com.jhq.fenai.R;

import java.util.List;

class ShowCommentsRunnable implements Runnable {
    private final BookCommentFragment owner;
    private final boolean append;
    private final List comments;
    private final boolean hasMore;

    ShowCommentsRunnable(BookCommentFragment owner, boolean append, List comments, boolean hasMore) {
        this.owner = owner;
        this.append = append;
        this.comments = comments;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        // Only a fresh load in sort mode 3 that returns nothing shows the no-editor-content
        // message, with the icon hidden. Every other result hides the panel.
        if (!append && owner.presenter.getSortMode() == 3 && (comments == null || comments.size() == 0)) {
            owner.errorContainer.setVisibility(View.VISIBLE);
            owner.errorIcon.setVisibility(View.GONE);
            owner.errorText.setText(R.string.comment_only_editor_no_content);
        } else {
            owner.errorContainer.setVisibility(View.GONE);
        }
        owner.adapter.setFooterState(1);
        // A null or empty list leaves the current items untouched, even on a non-append load. The
        // sort-change path clears the list beforehand with resetItems(null).
        if (comments != null && comments.size() > 0) {
            if (append) {
                owner.adapter.addItems(comments);
            } else {
                owner.adapter.resetItems(comments);
            }
        }
        // With no further pages the footer is removed through refreshFooter.
        if (!hasMore) {
            owner.refreshFooter();
        }
    }
}
