/*
 * Turns a span of link text into a clickable link; tapping it asks the adapter to open the post
 * type stored on the item.
 */
package app.courtyard;

import app.community.model.ContentItem;
import link.LinkTextHelper;

class BookOpenTask extends LinkTextHelper.ClickableSpanBase {
    final BaseCommentAdapter adapter;
    final ContentItem item;

    BookOpenTask(BaseCommentAdapter adapter_, int start_, int color_, int fontStyle_, ContentItem item_) {
        super(start_, color_, fontStyle_);
        adapter = adapter_;
        item = item_;
    }

    @Override
    protected void onLinkClick() {
        adapter.openPostType(item.type);
    }
}
