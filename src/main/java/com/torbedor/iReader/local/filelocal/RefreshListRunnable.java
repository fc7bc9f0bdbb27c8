/*
 * Runs on the activity's handler when a directory scan finishes. It hides the progress dialog,
 * installs the scanned list as activity.localBooks and in the adapter, reapplies the stored sort
 * type, then scrolls. If activity.bookName is set, the list scrolls to just above the first file
 * with that exact name; otherwise it scrolls to the top.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import com.torbedor.iReader.DB.SPHelper;
import app.image.StringUtils;

import java.util.ArrayList;

class RefreshListRunnable implements Runnable {

    /**
     * The enclosing callback.
     */
    final LocalBookScanCallback owner;

    /**
     * The local books.
     */
    final ArrayList<LocalBookFile> localBooks;

    /**
     * Instantiates a new refresh list runnable.
     *
     * @param owner the callback
     * @param localBooks the local books
     */
    RefreshListRunnable(LocalBookScanCallback owner, ArrayList<LocalBookFile> localBooks)
    {
        this.owner = owner;
        this.localBooks = localBooks;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        owner.activity.dismissProgressDialog();
        owner.activity.localBooks = localBooks;
        owner.activity.localBookAdapter.setBooks(owner.activity.localBooks);

        // Sort type 1 is used when no preference was saved.
        int sortType = SPHelper.getInstance().getInt("fileSortType", 1);
        owner.activity.fileLocalList.setSortType(sortType);

        if (!StringUtils.isEmpty(owner.activity.bookName))
        {
            // localBooks may be null here, and the loop then runs zero times.
            int len = owner.activity.localBooks == null ? 0 : owner.activity.localBooks.size();
            for (int i = 0; i < len; i++)
            {
                LocalBookFile book = owner.activity.localBooks.get(i);

                // Entries without a file object are skipped, and the match is on the bare file
                // name, not the full path; a match at index 5 selects position 4.
                if (book.file != null && book.file.getName().equals(owner.activity.bookName))
                {
                    // 添加了一个新本地书后
                    owner.activity.fileLocalList.setSelection(i - 1);
                    break;
                }
            }
        }
        else
        {
            owner.activity.fileLocalList.setSelection(0);
        }
    }

}
