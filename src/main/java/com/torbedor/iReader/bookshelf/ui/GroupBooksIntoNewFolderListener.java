/*
 * Builds a new folder from a dragged book and the book under it when message 2 arrives; other
 * messages do nothing. It names the folder with the lowest free number below 10000. It then writes
 * the class and order of both books and inserts the folder row in a single transaction under the
 * DBAdapter lock. Finally it takes the target out of BookshelfManager and reports the change
 * through the shelf's book-added callback. The target record must exist, otherwise nothing runs.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;
import app.bookmodel.BookRecord;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;

/**
 * 创建文件夹回调接口
 */
class GroupBooksIntoNewFolderListener implements ShelfOrderListener.OnActionListener
{
    final ViewGridBookShelf shelf;
    final BookImageView bookView;

    GroupBooksIntoNewFolderListener(ViewGridBookShelf shelf, BookImageView bookView)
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
                // Read before the target is moved, so the folder row can reuse the target's shelf
                // order.
                int queryShelfOrderById = DBAdapter.getInstance()
                        .queryShelfOrderById(recordAt.bookId);

                if (drag != null)// 拖动图书
                {
                    // Probes numbered names upward from 1 and stops at the first unused one; with
                    // names ending in 1, 2 and 3 taken, index ends at 4.
                    int index = 1;
                    for (; index < 10000; index++)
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
                    if (index >= 10000)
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
                                folderName);// 更新分组信息
                        DBAdapter.getInstance().updateBookClass(recordAt.bookId,
                                folderName);
                        // 更新排序信息
                        DBAdapter.getInstance().updateShelfItemAll(drag.bookId,
                                folderName,
                                1000000,
                                -1,
                                3);
                        // One higher than the dragged book's value of 1000000, so the target
                        // follows the dragged book inside the folder.
                        DBAdapter.getInstance().updateShelfItemAll(recordAt.bookId,
                                folderName,
                                1000001,
                                -1,
                                3);
                        // Inserted last, inside the same transaction, so the folder row and both
                        // book moves are committed together.
                        DBAdapter.getInstance().insertShelfItemFolder(folderName,
                                queryShelfOrderById);
                        DBAdapter.getInstance().setTransactionSuccessful();
                        DBAdapter.getInstance().endTransaction();
                    }
                }

                if (recordAt != null)
                {
                    // Reached even without a drag, in which case no folder was written.
                    BookshelfManager.getInstance().removeBook(Long.valueOf(recordAt.bookId));
                }
                ViewGridBookShelf
                        .onBookAddedToFolder(shelf, bookView);
            }
            break;
        }
    }

}
