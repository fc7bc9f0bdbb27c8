/*
 * A second response callback for UserProfilePresenter whose switch holds only an empty default
 * branch, so nothing happens for any status or payload.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class IdleCacheListenerTwo implements OnHttpsEventCacheListener {
    final UserProfilePresenter presenter;

    IdleCacheListenerTwo(UserProfilePresenter presenter) {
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
