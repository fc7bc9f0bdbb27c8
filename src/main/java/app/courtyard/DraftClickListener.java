/*
 * Click handler that opens the detail page of the post whose id the given list item holds, passing
 * the id as a string.
 */
package app.courtyard;

import android.view.View;

import app.community.model.BookListItem;

class DraftClickListener implements View.OnClickListener {
    final BaseCommentAdapter adapter;
    final BookListItem item;

    DraftClickListener(BaseCommentAdapter adapter_, BookListItem item_) {
        adapter = adapter_;
        item = item_;
    }

    @Override
    public void onClick(View v) {
        adapter.openPostDetail(String.valueOf(item.postId));
    }
}
