/*
 * Paged list of BookItem2 that can also show SortOption entries, and gets its load-state callbacks
 * from PagedListView.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.nativeBookStore.model.SortOption;

import java.util.List;

public interface BookVolumeView extends PagedListView<BookItem2> {
    void showVolumeItems(List<SortOption> items);
}
