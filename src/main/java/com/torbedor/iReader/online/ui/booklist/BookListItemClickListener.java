/*
 * Sends the add request for the tapped list, passing the dialog's excludedNames and a callback
 * bound to that list id.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener for book list items in dialog
 */
class BookListItemClickListener implements AdapterView.OnItemClickListener {
    
    final AddToBookListDialog dialog;
    
    BookListItemClickListener(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BookListInfo item = (BookListInfo) dialog.adapter.getItem(position);
        // getItem returns null for positions past the items, such as the loading footer, so
        // tapping there does nothing.
        if (item != null) {
            // The id string must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            int listId = Integer.valueOf(item.id);
            BookListApi.BookListCallbacks.getInstance().addBooks(listId, dialog.excludedNames, new AddToBookListCallback(this, listId));
        }
    }
}
