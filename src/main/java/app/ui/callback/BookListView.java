/*
 * Callbacks for a book list: replace or append BookInfo items, show recommended entries, and
 * toggle loading, empty and error states.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.nativeBookStore.model.ValueEntry;

import java.util.List;

/**
 * 书籍列表视图接口
 */
public interface BookListView {

    void showBooks(List<BookInfo> books);

    void setListLoading(boolean loading);

    void showListEmpty();

    void appendBooks(List<BookInfo> books);

    void hideListEmpty();

    void showRecommended(List<ValueEntry> list);

    void showListError();

    void hideListError();
}
