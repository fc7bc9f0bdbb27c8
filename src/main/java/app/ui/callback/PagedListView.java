/*
 * Extends LoadStateView with a page callback that takes a previous value and a more flag, and a
 * plain item callback.
 */
package app.ui.callback;

import java.util.List;

public interface PagedListView<T> extends LoadStateView {

    void showPage(int previous, boolean hasMore, List<T> items);

    void showPagedItems(List<T> items);

}
