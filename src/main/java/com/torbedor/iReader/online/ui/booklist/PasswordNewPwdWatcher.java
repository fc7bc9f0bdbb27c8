/*
 * Handles a tap on a row of the auto-create list by creating a book list named after that row's
 * title.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

class PasswordNewPwdWatcher implements AdapterView.OnItemClickListener
{
    final ActivityBookListCreater creater;

    PasswordNewPwdWatcher(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A device code of -1 stops the tap here and shows the network-error toast.
        if (Device.getDeviceCode() == -1)
        {
            APP.showToast(R.string.tip_net_error);
            return;
        }
        // The title is read through the list view's own adapter. A null or empty title is skipped
        // without a message. The row position is passed along so an error can be shown on that
        // row.
        String titleStr = (String) ((BaseAdapter) creater.autoCreateListView.getAdapter()).getItem(position);
        if (!TextUtils.isEmpty(titleStr))
        {
            creater.createBookList(titleStr, titleStr, true, new PasswordClickListener(this, position));
        }
    }
}
