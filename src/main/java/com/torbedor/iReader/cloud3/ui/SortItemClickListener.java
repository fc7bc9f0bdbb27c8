/*
 * Scrolls the current list to the section picked in the index popup. The tapped entry's string is
 * turned into a list position by findPosition, then the popup is dismissed and the list is
 * scrolled there.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbedor.iReader.local.fileindex.FolderListAdapter;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final SortDialogListener listener;

    SortItemClickListener(SortDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (listener.activity.fileIndex != null) {
            FolderListAdapter adapter = listener.activity.fileIndex.getAdapter();
            // The position is worked out before dismiss, because dismissing leads to
            // SortDismissListener setting activity.fileIndex to null. If there is no current list,
            // nothing scrolls.
            int selection = adapter.findPosition((String) adapter.getItem(position));
            listener.activity.fileIndex.dismiss();
            ListView listView = listener.activity.currentListView();
            if (listView != null)
                listView.setSelection(selection);
        }
    }
}
