/*
 * Receives results from the file-index scan and turns them into UI state on ActivityLocalBook. A
 * scan start posts a tip task to the activity's handler. On completion it marks matching entries
 * in activity.localBooks as checked and not new, imports each scanned book through the activity,
 * then posts a done task carrying replaceBookNum. Both UI steps go through mHandler, so they run
 * on that handler's thread in posting order, while the marking loop runs on whichever thread
 * delivers onScanComplete.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import java.util.ArrayList;

class FileIndexCallback implements FileIndexManager.ScanCallback {

    /**
     * the activity.
     */
    final ActivityLocalBook activity;

    /**
     * Instantiates a new file index callback.
     *
     * @param activity the activity
     */
    FileIndexCallback(ActivityLocalBook activity)
    {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torbedor.iReader.local.fileindex.FileIndexManager.ImportListener#onAddStart()
     */
    @Override
    public void onScanStart()
    {
        activity.mHandler.post(new ShowAddBookTipTask2(this));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torbedor.iReader.local.fileindex.FileIndexManager.ImportListener#onBooksAdded(java.util
     * .ArrayList, int)
     */
    @Override
    public void onScanComplete(ArrayList<FileIndexBook> books, int replaceBookNum)
    {

        // When either list is null no book is imported; only the done task is posted.
        if (books != null && activity.localBooks != null)
        {
            for (FileIndexBook book : books)
            {
                for (LocalBookFile localBook : activity.localBooks)
                {
                    // Directories and header rows are skipped, so only file rows can match by
                    // path.
                    if (!localBook.isDirectory() && !localBook.isHeader())
                    {
                        String path = localBook.getPath();
                        if (path != null)
                        {
                            String pathIndex = book.filePath;
                            // A null book.filePath never equals a string, so that book marks nothing.
                            if (path.equals(pathIndex))
                            {
                                localBook.checked = true;
                                localBook.isNew = false;
                                // Stops at the first local entry with the same path, so later
                                // entries with a duplicate path stay unchanged.
                                break;
                            }
                        }
                    }
                }

                // Each scanned book is imported whether or not a matching local entry was found.
                activity.importSingleFileIndexBook(book);
            }
        }

        activity.mHandler.post(new ShelfAddDoneTask(this, replaceBookNum));
    }
}
