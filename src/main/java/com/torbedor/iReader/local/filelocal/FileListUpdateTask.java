/*
 * Applies a loaded list of indexed files to the activity. It stores the list, switches between the
 * empty text and the list, hides the loading text, feeds the adapter, scrolls to the top and
 * reapplies the saved sort type.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.DB.SPHelper;

import java.util.ArrayList;

class FileListUpdateTask implements Runnable {
    final FileListCallback owner;
    final ArrayList fileList;

    FileListUpdateTask(FileListCallback callback, ArrayList list) {
        owner = callback;
        fileList = list;
    }

    @Override
    public void run() {
        owner.activity.fileIndexBooks = fileList;
        // A null list and an empty list both show the empty text and hide the list as INVISIBLE,
        // so the list keeps its layout space.
        if (owner.activity.fileIndexBooks == null || owner.activity.fileIndexBooks.size() == 0) {
            owner.activity.emptyText.setVisibility(View.VISIBLE);
            owner.activity.fileIndexList.setVisibility(View.INVISIBLE);
        } else {
            owner.activity.emptyText.setVisibility(View.INVISIBLE);
            owner.activity.fileIndexList.setVisibility(View.VISIBLE);
        }
        owner.activity.loadingText.setVisibility(View.INVISIBLE);
        owner.activity.fileIndexAdapter.setItems(owner.activity.fileIndexBooks);
        owner.activity.fileIndexList.setSelection(0);
        // Read from fileSortTypeIndex, with 2 as the default when never saved, and applied only
        // after the items are set.
        int sortType = SPHelper.getInstance().getInt("fileSortTypeIndex", 2);
        owner.activity.fileIndexList.setSortType(sortType);
    }
}
