/*
 * Adds a newly posted reply directly below the row at the given position and refreshes the list.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

import java.util.List;

class InsertReplyTask implements Runnable {

    final ReplyComment reply;
    final int position;
    final ChannelFragment fragment;

    InsertReplyTask(ChannelFragment fragment, ReplyComment reply, int position) {
        super();
        this.fragment = fragment;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.isActivityGone()) {
            return;
        }
        if (reply == null) {
            return;
        }
        if (fragment.adapter == null || fragment.adapter.getItems() == null) {
            return;
        }
        List<BaseStoreItem> allItems = fragment.adapter.getItems();
        // The new reply goes one slot below position; for example, position 2 inserts it at index
        // 3. position+1 must not be larger than the list size.
        allItems.add(position + 1, new CommentItem(reply));
        fragment.adapter.refreshDiff();
    }
}
