/*
 * Handles the sub-category response for CategoryBooksPresenter and passes the parsed entries to
 * the view's recommended list. Event 0 passes null, so the view receives null both after that
 * event and after a parse failure.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.ValueEntry;

import java.util.List;

class SubCategoryListener implements OnHttpsEventCacheListener {
    final CategoryBooksPresenter owner;

    SubCategoryListener(CategoryBooksPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        switch (event) {
            case 0:
                if (this.owner.view != null) {
                    this.owner.view.showRecommended(null);
                    return;
                }
                return;
            case 5:
                try {
                    // parseCategoryItems returns null when the JSON is not in the expected shape,
                    // and that null goes to the view unchanged.
                    List<ValueEntry> entries = this.owner.parseCategoryItems((String) data);
                    if (this.owner.view != null) {
                        this.owner.view.showRecommended(entries);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Only a failed cast of the response reaches here, and then the view is not
                    // updated.
                    return;
                }
            default:
                return;
        }
    }
}
