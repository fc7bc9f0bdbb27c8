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

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        String s = (String) view.getTag();
        // Rows without a text tag are ignored.
        if (!TextUtils.isEmpty(s)) {
            // The search type stays 0 when the item is not a SuggestItem.
            int j = 0;
            Object obj = layout.suggestionAdapter.getItem(i);
            if (obj instanceof SuggestItem)
                j = ((SuggestItem) obj).searchType;
            layout.searchInput.setText(s);
            layout.searchInput.setSelection(s.length());
            layout.search((String) view.getTag(), j);
        }
    }

    final BookListSearchBookFrameLayout layout;
}
