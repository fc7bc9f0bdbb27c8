/*
 * Long-press handler for the folder list that stores the pressed row as selectedLocalBook and
 * opens the item popup menu for rows that are not headers.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

class FileListLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActivityLocalBook activity;

    FileListLongClickListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        LocalBookListAdapter listAdapter = (LocalBookListAdapter) this.activity.fileLocalList.getAdapter();
        this.activity.selectedLocalBook = listAdapter.getBook(pos);

        // A null row still returns true, so the long press is consumed and no click follows it.
        if (this.activity.selectedLocalBook == null) {
            return true;
        }

        if (!this.activity.selectedLocalBook.isHeader() && !this.activity.selectedLocalBook.isHeader()) {
            boolean hideReadTime = false;
            // hideReadTime is true only for importable rows that are not yet checked, and it
            // becomes the third argument of showItemPopMenu.
            if (!this.activity.selectedLocalBook.checked && this.activity.selectedLocalBook.isImportable()) {
                hideReadTime = true;
            }
            this.activity.showItemPopMenu(view, false, hideReadTime);
        }

        return true;
    }
}
