/*
 * Callbacks for a BookInfo list: replace, add or refresh items, and toggle loading, empty and
 * error states.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.BookInfo;

import java.util.List;

public interface SimpleListView {
    void setItems(List<BookInfo> newList);

    void setItemsLoading(boolean show);

    void addItems(List<BookInfo> moreList);

    void setItemsEmpty(boolean showError);

    void showItemsError();

    void hideItemsError();

    void refreshItems();

}
