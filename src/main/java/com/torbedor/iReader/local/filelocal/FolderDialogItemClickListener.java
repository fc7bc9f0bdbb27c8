package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FolderListAdapter;

/**
 * Scrolls the file index list to the folder picked in the folder dialog.
 */
class FolderDialogItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The enclosing callback.
     */
    final FolderSelectCallback owner;

    /**
     * Instantiates a new folder dialog item click listener.
     *
     * @param owner the callback
     */
    FolderDialogItemClickListener(FolderSelectCallback owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        FolderListAdapter folderAdapter = owner.activity.directoryTabAdapter.getAdapter();
        String folderPath = (String) folderAdapter.getItem(position);
        // The row position is looked up before dismiss, because dismissing clears
        // directoryTabAdapter through FolderDialogDismissListener.
        int offset = folderAdapter.findPosition(folderPath);
        owner.activity.directoryTabAdapter.dismiss();
        owner.activity.fileIndexList.setSelection(offset);
    }

}
