/*
 * Handles a row's create button in the auto-create list. A row already marked for update opens
 * CreateBookListDialog2 so a new title can be chosen. Any other row creates a list straight from
 * the title stored in the button's tag.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

class AutoCreateButtonClickListener implements View.OnClickListener
{
    final LocalBookSortUtil adapter;
    final int position;
    AutoCreateButtonClickListener(LocalBookSortUtil adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        // With a device code of -1 nothing is sent, and the network-error toast shows instead.
        if (Device.getDeviceCode() == -1)
        {
            APP.showToast(R.string.tip_net_error);
            return;
        }
        
        if (adapter.creater.existingEntries != null)
        {
            for (ActivityBookListCreater.ExistingEntry entry : adapter.creater.existingEntries)
            {
                if (entry.itemIndex == this.position)
                {
                    // Only the first entry for this row counts. If its updateIndex matches, the
                    // dialog path runs and the method returns.
                    if (entry.updateIndex == this.position)
                    {
                        String titleStr = (String) ((BaseAdapter) adapter.creater.autoCreateListView.getAdapter()).getItem(this.position);
                        CreateBookListDialog2 cbld = new CreateBookListDialog2(adapter.creater, null, null,titleStr);
                        cbld.setOutsideTouchListener(new UpdateSubmitListener(this, titleStr, cbld));
                        cbld.show();
                        return;
                    }
                    break;
                }
            }
        }
        
        // On a name error, FilePathUtil records an entry for this row, so the next click takes the
        // update path.
        adapter.creater.createBookList((String) v.getTag(), (String) v.getTag(), true, new FilePathUtil(this));
    }
}
