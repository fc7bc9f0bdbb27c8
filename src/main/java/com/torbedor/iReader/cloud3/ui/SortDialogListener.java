/*
 * Opens the FileIndexPageAdapter popup when the list label is clicked. The popup is created on
 * first use, with SortItemClickListener for picks and SortDismissListener, which sets
 * activity.fileIndex back to null on dismiss. A click while the popup is already showing does
 * nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import android.widget.ListView;

import app.bookfile.FolderListener;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.fileindex.FileIndexPageAdapter;

class SortDialogListener implements FolderListener {

    final ActivityCloud activity;
    SortDialogListener(ActivityCloud cloud) {
        this.activity = cloud;
    }

    @Override
    public void onLabelClick() {
        if (activity.fileIndex == null || !activity.fileIndex.isShowing()) {
            if (activity.fileIndex == null) {
                activity.fileIndex = new FileIndexPageAdapter(activity, new SortItemClickListener(this));
                activity.fileIndex.setOnDismissListener(new SortDismissListener(this));
            }
            // A new SearchResultHolder is built on every open from the current list's adapter, or
            // from null when there is no current list, so the index matches the list shown now.
            SearchResultHolder holder = new SearchResultHolder(IreaderApplication.getInstance());
            ListView listView = activity.currentListView();
            holder.setBookAdapter(listView != null ? (CursorBaseAdapter)listView.getAdapter() : null);
            activity.fileIndex.setAdapter(holder);
            activity.fileIndex.show();
        }
    }
}
