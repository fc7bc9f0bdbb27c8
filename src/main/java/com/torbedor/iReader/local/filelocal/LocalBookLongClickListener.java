/*
 * Long-press handler for the file-index list. It records the pressed row as
 * activity.selectedFileIndexBook and opens the item popup menu for it, which
 * BottomMenuClickListener later acts on. While a file-index scan runs it shows a toast instead.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;
import com.torbedor.iReader.local.fileindex.FileListAdapter;

class LocalBookLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * Instantiates a new local book long click listener.
     *
     * @param activity the activity
     */
    LocalBookLongClickListener(ActivityLocalBook activity)
    {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemLongClickListener#
     * onItemLongClick(android.widget.AdapterView, android.view.View, int,
     * long)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (FileIndexScanner.isScanning)
        {
            APP.showToast(APP.getString(R.string.file_scaning));
        }
        else
        {
            // The selection is overwritten even when the row is a header or null, and a later menu
            // action sees that value.
            FileListAdapter adapter = (FileListAdapter) activity.fileIndexList.getAdapter();
            activity.selectedFileIndexBook = adapter.getBook(position);
            if (activity.selectedFileIndexBook != null && !activity.selectedFileIndexBook.isHeader())
            {
                // Already-imported books and file type 11 pass false as the third argument to
                // showItemPopMenu; all others pass true.
                if (activity.selectedFileIndexBook.imported || activity.selectedFileIndexBook.getFileType() == 11)
                {
                    activity.showItemPopMenu(view, true, false);
                }
                else
                {
                    activity.showItemPopMenu(view, true, true);
                }
            }
        }
        // Always consumes the long press, so no normal item click follows it.
        return true;
    }

}
