/*
 * Shows the more-actions menu for a long-pressed file in a SearchResultDialog list, after storing
 * the pressed book as the dialog's selected item.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SearchResultDialog owner;

    ItemLongClickListener(SearchResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        FileListAdapter adapter = (FileListAdapter) owner.bookListView.getAdapter();
        owner.selectedItem = adapter.getBook(position);
        // Every path returns true, which consumes the long press; a null book or a directory gets
        // no menu.
        if (owner.selectedItem == null) {
            return true;
        }
        if (owner.selectedItem.isDirectory()) {
            return true;
        }
        // The flag passed to showMoreMenu is true only for books that are not yet imported and
        // whose file type is not 11.
        owner
                .showMoreMenu(view, (!owner.selectedItem.imported)
                        && (owner.selectedItem.getFileType() != 11));
        return true;
    }
}
