/*
 * Toggles selection of every book in the current class, using the button's text to tell select
 * from deselect. It queries the class's books and adds or removes each one through the fragment.
 * It then sets the matching folder's selected count, swaps the button text and accessibility
 * description, closes the cursor and refreshes the folder adapter.
 */
package app.bookshelf;

import android.database.Cursor;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.ShelfAdapter;
import com.torbedor.iReader.tools.Util;

import app.bookmodel.BookRecord;

class SelectAllClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    SelectAllClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ignored while a folder move is in progress.
        if (fragment.busy) {
            return;
        }
        String selectString = fragment.selectAllButton.getText().toString();
        Cursor cursor = DBAdapter.getInstance().queryShelfItemBooks(fragment.currentClass, null, null);
        int count = 0;
        // The label decides the mode: the select-all string means select, and any other text, such
        // as the cancel string set below, means deselect.
        if (fragment.getResources().getString(R.string.public_select_all).equals(selectString)) {
            if (cursor != null) {
                // The count comes from the cursor, so a null cursor leaves the folder count at 0.
                count = cursor.getCount();
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    int bookId = cursor.getInt(columnIndex);
                    // Each book is loaded in full by id before being added to the selection.
                    BookRecord book = DBAdapter.getInstance().queryBookWithHolder(bookId);
                    fragment.addBookToShelf(book);
                }
            }
            BookImageView folderItem = fragment.bookShelfGrid.findFolderByName(fragment.currentClass);
            if (folderItem != null) {
                // For example, a class with 7 books shows 7 selected on its folder item.
                folderItem.setFolderSelectedBookCounts(count);
                folderItem.invalidate();
            }
            fragment.selectAllButton.setText(R.string.btn_cancel);
            Util.setContentDesc(fragment.selectAllButton, "deselect_all_button");
        } else {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    int bookId = cursor.getInt(columnIndex);
                    // Deselection needs only the id, so no book record is loaded here.
                    fragment.deselectBook(bookId);
                }
            }
            BookImageView folderItem = fragment.bookShelfGrid.findFolderByName(fragment.currentClass);
            if (folderItem != null) {
                folderItem.setFolderSelectedBookCounts(0);
                folderItem.invalidate();
            }
            fragment.selectAllButton.setText(R.string.public_select_all);
            Util.setContentDesc(fragment.selectAllButton, "select_all_button");
        }
        Util.close(cursor);
        // When this returns null, no adapter refresh is made.
        ShelfAdapter adapter = fragment.getFolderAdapterOrNull();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
