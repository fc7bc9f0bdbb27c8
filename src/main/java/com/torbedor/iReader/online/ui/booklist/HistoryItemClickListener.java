/*
 * Runs a search from a tapped suggestion or history row. The row's tag supplies the text, which is
 * copied into the box with the cursor at the end, and the adapter item supplies the search type.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import model.SuggestItem;

class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    HistoryItemClickListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        layout = bookListSearchBookFrameLayout;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = (String) view.getTag();
        // Rows without a text tag are ignored.
        if (!TextUtils.isEmpty(s)) {
            // The search type stays 0 when the item is not a SuggestItem.
            int searchType = 0;
            Object item = layout.suggestionAdapter.getItem(position);
            if (item instanceof SuggestItem)
                searchType = ((SuggestItem) item).searchType;
            layout.searchInput.setText(s);
            layout.searchInput.setSelection(s.length());
            layout.search((String) view.getTag(), searchType);
        }
    }

    final BookListSearchBookFrameLayout layout;
}
