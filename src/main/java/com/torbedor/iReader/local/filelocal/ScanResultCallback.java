/*
 * Listens to a local book opener's add operation and mirrors its progress on ActivityLocalBook.
 * onStart posts a progress tip. onFinish marks file-index rows whose path matches an added book as
 * imported and unselected, imports each added file through the activity, then posts
 * AddToShelfRunnable with the count. Both UI steps go through mHandler, so they run on that
 * handler's thread in posting order; onItem does nothing.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

class ScanResultCallback implements com.torbedor.iReader.local.filelocal.LocalBookOpener.RemoveListener {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * Instantiates a new scan result callback.
     *
     * @param activity the activity
     */
    ScanResultCallback(ActivityLocalBook activity)
    {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torbedor.iReader.local.filelocal.LocalBookOpener.ScanResultListener
     * #onBookAdded(app.bookmodel.LocalBookFile)
     */
    @Override
    public void onItem(LocalBookFile book)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torbedor.iReader.local.filelocal.LocalBookOpener.ScanResultListener
     * #onBooksAdded(java.util.ArrayList, int)
     */
    @Override
    public void onFinish(ArrayList<LocalBookFile> booklist, int count)
    {
        // Without fileIndexBooks nothing is imported here, but the shelf-done task is still
        // posted.
        if (activity.fileIndexBooks != null && booklist != null)
        {
            for (LocalBookFile book : booklist)
            {
                // Directories, header rows and entries without a path are neither matched nor
                // imported.
                if (!book.isDirectory() && !book.isHeader())
                {
                    String path = book.getPath();
                    if (path != null)
                    {
                        for (FileIndexBook fileIndex : activity.fileIndexBooks)
                        {
                            String pathFileIndex = fileIndex.filePath;
                            // Header rows and index entries without a path never match.
                            if ((!fileIndex.isHeader()) && pathFileIndex != null && book.getPath().equals(pathFileIndex))
                            {
                                // 在本地搜索界面，直接添加一个新本地书后
                                fileIndex.imported = true;
                                fileIndex.selected = false;
                                // Only the first matching index entry is updated.
                                break;
                            }
                        }
                        // Runs for every file entry that has a path, whether or not a matching
                        // index entry exists.
                        activity.importSingleLocalBook(book);
                    }
                }
            }
        }

        // count comes from the opener, not from the size of booklist, and it is the number shown
        // in the toast.
        activity.mHandler.post(new AddToShelfRunnable(this, count));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torbedor.iReader.local.filelocal.LocalBookOpener.ScanResultListener
     * #onAddStart()
     */
    @Override
    public void onStart()
    {
        activity.mHandler.post(new ShowAddBookTipRunnable(this));
    }

}
