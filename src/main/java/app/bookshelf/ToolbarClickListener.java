/*
 * Handles the edit toolbar's delete and detail icons, ignoring clicks while a folder is shown or
 * when they repeat too fast. Delete asks for confirmation when books are selected and shows a
 * toast when none are. Detail opens the book-detail page through the book-store fragment manager,
 * but only when exactly one book is selected.
 */
package app.bookshelf;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.read.Book.BookItem;

import app.bookdetail2.BookDetailFragment;

class ToolbarClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ToolbarClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isFolderShown() || fragment.isRapidClick(-1)) {
            return;
        }
        if (v == fragment.deleteIcon) {
            int selectedCount = BookshelfManager.getInstance().size();
            if (selectedCount == 0) {
                APP.showToast(fragment.getResources().getString(R.string.bookshelf__toast__request_select_book));
            } else {
                // The selected count is logged before the confirm dialog opens, whether or not the
                // deletion is then confirmed.
                BEvent.event("mu0203", selectedCount);
                fragment.showDeleteConfirm(fragment.getActivity(), true, R.string.bookshelf_dialog_delete_book);
            }
        } else if (v == fragment.detailIcon && BookshelfManager.getInstance().size() == 1) {
            // With one selection, the first map key is the selected book's id.
            Long bookId = BookshelfManager.getInstance().getBookMap().entrySet().iterator().next().getKey();
            BookItem book = DBAdapter.getInstance().queryBook(bookId.longValue());
            // The detail page receives the name, the author and the book id, the id as a string.
            Bundle data = new Bundle();
            data.putString(BookDetailFragment.bookNameKey, book.mName);
            data.putString(BookDetailFragment.authorKey, book.mAuthor);
            data.putString(BookDetailFragment.bookIdKey, String.valueOf(book.mBookID));
            BookStoreFragmentManager.getInstance().startFragment(1, data);
        }
    }
}
