/*
 * Handles the answer from the delete-book dialog. On a true answer it first reads the book's
 * folder class and record. It then deletes the book from the database and the full-text index and
 * drops the folder if it is now empty. Finally it leaves edit mode, closes the dialog and opens
 * the book store's detail page for that book. A false answer only closes the dialog.
 */
package app.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.search.SearchIndexManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;
import app.bookdetail2.BookDetailFragment;
import app.shelfmode.ShelfOrderListener;

class DeleteBookListener2 implements Listener_CompoundChange {
    final BookShelfFragment owner;
    final String bookId;
    final ButtonDialog dialog;
    final Activity activity;
    final int position;
    final String bookName;

    DeleteBookListener2(BookShelfFragment owner, String bookId, ButtonDialog dialog, Activity activity, int position, String bookName) {
        this.owner = owner;
        this.bookId = bookId;
        this.dialog = dialog;
        this.activity = activity;
        this.position = position;
        this.bookName = bookName;
    }

    /**
     * The answer is cast and unboxed directly, so it must be a non-null Boolean; true confirms the
     * delete.
     */
    @Override
    public void onCompoundChangeListener(View view,
                                         CharSequence text, int index, Object answer) {
        // 删除用户书籍数据
        if ((Boolean) answer) {
            // Both lookups come before deleteBook, so they still see the book's record.
            String classpath = DBAdapter.getInstance().queryBookListClassById(bookId);
            BookItem book = DBAdapter.getInstance().queryBook(bookId);
            DBAdapter.getInstance().deleteBook(bookId);
            /* 书籍被删除，全文检索库也需要更新 */
            SearchIndexManager.getInstance().removeIndex(bookId);
            // With no folder class there is no folder to clean up.
            if (!TextUtils.isEmpty(classpath)) {
                DBAdapter.getInstance().deleteFolderIfIsEmpty(classpath);
            }
            // 退出编辑模式
            owner.setEditMode(ShelfOrderListener.EditMode.Normal, null, null);
            // The dialog may already be gone, so it is dismissed only while it is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // 跳转书籍详情页面
            Intent intent = new Intent(activity, BookStoreMainActivity.class);
            intent.putExtra("type", 1);
            Bundle bundle = new Bundle();
            // bookId is the book's path (the key of the shelf lookups above); the id key carries the
            // book's id, read before the delete.
            bundle.putString(BookDetailFragment.bookIdKey, book == null ? null : String.valueOf(book.mBookID));
            // The detail page receives the cleaned form of the name from Util.getClearBookName,
            // not the raw name.
            bundle.putString(BookDetailFragment.bookNameKey, Util.getClearBookName(bookName));
            intent.putExtra("bundle", bundle);
            // The detail page is started through the fragment; activity serves only as the
            // Intent's context.
            owner.startActivity(intent);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
