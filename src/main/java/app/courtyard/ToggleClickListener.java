/*
 * Toggles a flag row's checked state, flips the next row's PagedBookListItem hasMore, adds or
 * removes a title row carrying the account's user name below it, then reports the checked state
 * through the adapter callback.
 */
package app.courtyard;

import android.view.View;

import com.torbedor.iReader.account.Account;
import logging.ErrorLogger;
import app.community.model.ItemFlags;
import app.community.model.PagedBookListItem;
import app.community.model.TitleItem;

class ToggleClickListener implements View.OnClickListener
{

    final CourtyardPersonalAdapter adapter;
    final ItemFlags item;
    final int position;

    ToggleClickListener(CourtyardPersonalAdapter adapter, ItemFlags item, int position)
    {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        item.checked = !item.checked;
        adapter.notifyItemChanged(position);
        try
        {
            // Assumes the next row is a PagedBookListItem; a wrong type or missing row throws, is
            // logged, and the callback below still runs.
            PagedBookListItem pagedItem = (PagedBookListItem) adapter.getItems().get(position + 1);
            pagedItem.hasMore = !pagedItem.hasMore;
            adapter.notifyItemChanged(position + 1);
            if (pagedItem.hasMore)
            {
                TitleItem titleItem = new TitleItem();
                // Sets bit 0x100 on the new item's default titleType.
                titleItem.titleType = titleItem.titleType | 0x100;
                titleItem.titleText = Account.getInstance().getUserName();
                adapter.getItems().add(position + 2, titleItem);
                adapter.notifyItemInserted(position + 2);
            } else
            {
                // Removes the title row that an earlier toggle inserted at position + 2.
                adapter.getItems().remove(position + 2);
                adapter.notifyItemRemoved(position + 2);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.logException(e);
        }

        adapter.callback.updateShowStatus(item.checked);
    }

}
