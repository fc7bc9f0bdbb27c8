/*
 * Handles the bottom toolbar buttons shared by both tabs, choosing the adapter by
 * activity.tabIndex: 0 means the file-index tab and any other value the local-directory tab.
 * Check-all, delete and add act on that tab's checked books, with false as the batch flag. The
 * unselect button clears both tabs' selections and hides the search bar.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;

class ToolbarClickListener2 implements View.OnClickListener {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * Instantiates a new toolbar click listener2.
     *
     * @param activity the activity
     */
    ToolbarClickListener2(ActivityLocalBook activity)
    {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // The scan guard blocks only tab 0, where even unselect is refused during a scan; on the
        // other tab every button works while a scan runs.
        if (activity.tabIndex == 0 && FileIndexScanner.isScanning)
        {
            APP.showToast(APP.getString(R.string.file_scaning));
        }
        else if (v.getId() == R.id.local_book_check_all)
        {
            if (activity.tabIndex == 0)
            {
                activity.fileIndexAdapter.toggleCheckAll();
            }
            else
            {
                activity.localBookAdapter.toggleCheckAll();
            }

        }
        else if (v.getId() == R.id.local_book_delete)
        {
            if (activity.tabIndex == 0)
            {
                activity.deleteFileIndexBooks(activity.fileIndexAdapter.getCheckedBooks(), false);
            }
            else
            {
                activity.deleteLocalBooks(activity.localBookAdapter.getCheckedBooks(), false);
            }

        }
        else if (v.getId() == R.id.local_book_add)
        {
            if (activity.tabIndex == 0)
            {
                activity.addFileIndexBooks(activity.fileIndexAdapter.getCheckedBooks(), false);
            }
            else
            {
                activity.addLocalBooks(activity.localBookAdapter.getCheckedBooks(), false);
            }

        }
        else if (v.getId() == R.id.local_book_unselect)
        { // 取消选择全部

            // Unselect ignores tabIndex and resets both adapters.
            activity.fileIndexAdapter.deselectAll();
            activity.localBookAdapter.clearChecked();
            activity.hideSearchBar();
        }
    }

}
