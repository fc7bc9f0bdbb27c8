/*
 * Adds a loaded page of comments to the channel list, directly after the first row styled comment,
 * then refreshes the list.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;

import java.util.List;

class InsertRepliesTask implements Runnable
{
    final ChannelFragment fragment;
    final List list;

    InsertRepliesTask(ChannelFragment fragment, List list)
    {
        super();
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run()
    {
        if (list == null || list.size() == 0)
        {
            return;
        }
        if (fragment.adapter == null || fragment.adapter.getItems() == null)
        {
            return;
        }
        List<CommentItem> items = fragment.toCommentItems(list);
        List<BaseStoreItem> allItems = fragment.adapter.getItems();
        for (int i = 0; i < allItems.size(); i++)
        {
            BaseStoreItem item = allItems.get(i);
            // Only the first matching row receives the items; for example, a match at index 3
            // places them from index 4 on. With no match the list is unchanged but is still
            // refreshed.
            if (item.mStyle.equals("comment"))
            {
                allItems.addAll(i + 1, items);
                break;
            }
        }
        if (!fragment.isActivityGone())
        {
            fragment.adapter.refreshDiff();
        }
    }
}
