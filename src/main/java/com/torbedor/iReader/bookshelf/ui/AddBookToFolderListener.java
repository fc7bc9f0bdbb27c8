/*
 * Moves the dragged book into the existing folder that bookView shows when message 2 arrives,
 * placing it first in that folder's order. The updates hold the DBAdapter singleton's lock but use
 * no transaction. The view callback then runs whether or not a book was being dragged.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;
import app.bookmodel.BookRecord;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.Util;

/**
 * 添加图书进入文件夹回调监听接口
 */
class AddBookToFolderListener implements ShelfOrderListener.OnActionListener
{
    final ViewGridBookShelf shelf;
    final BookImageView bookView;

    AddBookToFolderListener(ViewGridBookShelf shelf, BookImageView bookView)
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
            if (drag != null)// 拖动图书
            {
                synchronized (DBAdapter.getInstance())
                {
                    DBAdapter.getInstance().updateBookClass(drag.bookId,
                            bookView.getFolderName());// 更新分组信息
                    // 更新排序信息
                    int queryFirstInFolderOrder = DBAdapter.getInstance()
                            .queryFirstInFolderOrder(bookView.getFolderName());
                    // The dragged book takes one less than the folder's current first order, so it
                    // sorts first. The loop then raises every other book by one: with orders 5, 6
                    // and 7, the dragged book gets 4 and the others become 6, 7 and 8.
                    DBAdapter
                            .getInstance()
                            .updateShelfItemAll(
                                    drag.bookId,
                                    bookView.getFolderName(),
                                    queryFirstInFolderOrder - 1,
                                    -1,
                                    3);
                    Cursor queryShelfInFolderItemsByClass = DBAdapter
                            .getInstance().queryShelfInFolderItemsByClass(
                                    bookView.getFolderName());
                    while (queryShelfInFolderItemsByClass.moveToNext())
                    {
                        // The id is read with getInt and widened to long, which matches the bookId
                        // compared next.
                        long bookId = queryShelfInFolderItemsByClass
                                .getInt(queryShelfInFolderItemsByClass
                                        .getColumnIndex("shelfItemId"));
                        // The dragged book is skipped because its order was already written above.
                        if (bookId != drag.bookId)
                        {
                            int shelfOrder = queryShelfInFolderItemsByClass
                                    .getInt(queryShelfInFolderItemsByClass
                                            .getColumnIndex("shelfItemOrderInFolder"));
                            DBAdapter.getInstance().updateShelfOrderInFolder(
                                    bookId, shelfOrder + 1);
                        }
                    }
                    // The cursor is closed only after every row has been visited.
                    Util.close(queryShelfInFolderItemsByClass);
                }
            }
            // Called even when drag is null and nothing was written.
            ViewGridBookShelf
                    .onBookAddedToFolder(shelf, bookView);
            break;
        }
    }

}
