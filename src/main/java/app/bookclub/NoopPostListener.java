/*
 * Callback passed by likeComment; its empty body means the like-update response is never inspected
 * or shown.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class NoopPostListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;

    NoopPostListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
    }
}
