/*
 * Response callback for UserProfilePresenter that checks view attachment and then takes no action
 * for any status, so every result is discarded.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class IdleCacheListener implements OnHttpsEventCacheListener {
    final UserProfilePresenter presenter;

    IdleCacheListener(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        if (this.presenter.isViewAttached()) {
            switch (status) {
                default:
            }
        }

    }
}
