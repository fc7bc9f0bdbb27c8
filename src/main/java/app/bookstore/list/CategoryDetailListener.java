/*
 * Handles the category-detail response for CategoryDetailPresenter. Both handled events clear the
 * presenter's loading and requesting flags so that load can start again. Event 5 also parses the
 * response into the presenter's category and passes it to the view; event 0 only updates the
 * purchase and download controls.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class CategoryDetailListener implements OnHttpsEventCacheListener {
    final CategoryDetailPresenter owner;

    CategoryDetailListener(CategoryDetailPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        switch (event) {
            case 0:
                this.owner.loading = false;
                this.owner.requesting.set(false);
                if (this.owner.view != null) {
                    // Both controls are set from the showLoading value chosen in the last load
                    // call.
                    this.owner.view.setPurchaseEnabled(this.owner.showLoading);
                    this.owner.view.setDownloadEnabled(this.owner.showLoading);
                    return;
                }
                return;
            case 5:
                this.owner.loading = false;
                this.owner.requesting.set(false);
                if (data != null) {
                    // A null response leaves the category from an earlier load in place, and a
                    // parse failure sets it to null.
                    this.owner.category = this.owner.parseCategory((String) data);
                }
                if (this.owner.view != null) {
                    this.owner.view.setPurchaseEnabled(this.owner.showLoading);
                    // The first argument is true only for a response that did not come from the
                    // cache.
                    this.owner.view.showFeeResult(!fromCache, this.owner.category);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
