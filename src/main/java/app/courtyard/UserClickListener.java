/*
 * Click handler that opens the detail page for the post id carried by the given content item,
 * converted to a string.
 */
package app.courtyard;

import android.view.View;

import app.community.model.ContentItem;

class UserClickListener implements View.OnClickListener {
    final BaseCommentAdapter adapter;

    final ContentItem item;

    UserClickListener(BaseCommentAdapter adapter_, ContentItem item_) {
        adapter = adapter_;
        item = item_;
    }

    @Override
    public void onClick(View v) {
        adapter.openPostDetail(String.valueOf(item.postId));
    }
}
