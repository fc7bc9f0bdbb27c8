/*
 * Adds a newly posted comment to the channel list and refreshes it.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;

import java.util.List;

class InsertCommentTask implements Runnable {
    final ChannelFragment fragment;
    final CommentBean bean;

    InsertCommentTask(ChannelFragment fragment, CommentBean comment)
    {
        super();
        this.fragment = fragment;
        this.bean = comment;
    }

    @Override
    public void run()
    {
        if (fragment.isActivityGone()) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (fragment.adapter == null || fragment.adapter.getItems() == null) {
            return;
        }
        List<BaseStoreItem> allItems = fragment.adapter.getItems();
        // Puts the new comment just before the first comment_item row, so it becomes the first
        // comment. If there is no such row, nothing is inserted or refreshed.
        for (int i = 0;i<allItems.size();i++)
        {
            BaseStoreItem item = allItems.get(i);
            if ("comment_item".equals(item.mStyle ) )
            {
                // The return right after the insert is needed because the original comment_item
                // row moves to i+1, where the loop would find it again and insert another copy.
                allItems.add(i,new CommentItem(bean));
                fragment.adapter.refreshDiff();
                return;
            }
        }
    }
}
