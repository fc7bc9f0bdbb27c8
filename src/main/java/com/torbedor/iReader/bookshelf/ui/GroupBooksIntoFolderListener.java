/*
 * Merges a dragged book and the book it was dropped on into a newly named folder when message 2
 * arrives; every other message is ignored. The dragged record comes from the shelf's dragListener
 * field and the target is the first record of bookView, and nothing happens when the target has no
 * record. The database writes run inside one transaction while holding the DBAdapter singleton's
 * lock. Afterwards the target is removed from BookshelfManager, the shelf's folder-created
 * callback runs and feature task 2 is queued, even when no book was being dragged.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;
import app.bookmodel.BookRecord;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.TaskMgr;

/**
 * 添加文件夹回调接口
 */
class GroupBooksIntoFolderListener implements ShelfOrderListener.OnActionListener
{
    final ViewGridBookShelf shelf;
    final BookImageView bookView;

    GroupBooksIntoFolderListener(ViewGridBookShelf shelf, BookImageView bookView)
    {
        this.shelf = shelf;
        this.bookView = bookView;
    }

    @Override
    public void onAction(int message)
    {
        switch (message)
        {
        case 2:
            BookRecord drag = shelf.dragListener;

            BookRecord recordAt = bookView.getRecord(0);
            if (recordAt != null)
            {
                // The target's shelf order is read before its row is rewritten, so the folder
                // inserted later takes over the target's place on the shelf.
                int queryShelfOrderById = DBAdapter.getInstance()
                        .queryShelfOrderById(recordAt.bookId);

                if (drag != null)// 拖动图书
                {
                    // Tries the folder string followed by 1, 2, 3 and so on, stopping at the first
                    // name no folder uses; if names ending in 1 and 2 exist, the loop stops at 3.
                    int index = 1;
                    for (; index < 100000; index++)
                    {
                        if (!DBAdapter.getInstance()
                                .queryIfExisClassNameFolder(APP
                                        .getString(R.string.bksh_folder)
                                        + index))
                        {
                            break;
                        }
                    }
                    // no free folder number found, fall back to the first one
                    if (index >= 100000)
                    {
                        index = 1;
                    }
                    String folderName = APP
                            .getString(R.string.bksh_folder)
                            + index;
                    synchronized (DBAdapter.getInstance())
                    {
                        DBAdapter.getInstance().beginTransaction();
                        DBAdapter.getInstance().updateBookClass(drag.bookId,
                                folderName);
                        DBAdapter.getInstance().updateBookClass(recordAt.bookId,
                                folderName);
                        // The dragged book gets 1000000 and the target 1000001, so inside the new
                        // folder the dragged book comes one place before the target.
                        DBAdapter.getInstance().updateShelfItemAll(drag.bookId,
                                folderName,
                                1000000,
                                -1,
                                3);
                        DBAdapter.getInstance().updateShelfItemAll(recordAt.bookId,
                                folderName,
                                1000001,
                                -1,
                                3);
                        DBAdapter.getInstance().insertShelfItemFolder(folderName,
                                queryShelfOrderById);
                        DBAdapter.getInstance().setTransactionSuccessful();
                        DBAdapter.getInstance().endTransaction();
                    }
                }

                if (recordAt != null)
                {
                    // This runs even when drag is null, in which case no folder was written.
                    BookshelfManager.getInstance().removeBook(Long.valueOf(recordAt.bookId));
                }
                ViewGridBookShelf
                        .onFolderCreated(shelf, bookView);

                TaskMgr.getInstance().addFeatureTask(2);
            }
            break;
        }
    }

}
