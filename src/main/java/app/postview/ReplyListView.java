/*
 * View contract for reply lists addressed by index: showing replies, reporting a load error, and
 * reporting a deleted reply.
 */
package app.postview;

import app.community.model.BookclubItem;

import java.util.List;

public interface ReplyListView {
    void showReplies(List<BookclubItem> items, int index, boolean loadMore);

    void onReplyError(int index);

    void onReplyDeleted(int index);
}
