/*
 * Handles a tap on a letter in the index popup: the letter's key is mapped to a row position in
 * the folder list, the list jumps to that row, and the popup closes.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FolderListAdapter;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexPopupListener parent;

    IndexItemClickListener(IndexPopupListener parentRef) {
        this.parent = parentRef;
    }

    @Override
    public void onItemClick(AdapterView<?> parentAdapter, View view, int pos, long id) {
        FolderListAdapter folderAdapter = this.parent.activity.fileTabAdapter.getAdapter();
        String key = (String) folderAdapter.getItem(pos);
        int position = folderAdapter.findPosition(key);
        this.parent.activity.fileLocalList.setSelection(position);
        // Dismissing runs the dismiss listener set in IndexPopupListener, which clears
        // fileTabAdapter, so every use of it must come before this call.
        this.parent.activity.fileTabAdapter.dismiss();
    }
}
