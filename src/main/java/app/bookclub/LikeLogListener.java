/*
 * Receives the result of PostDetailPresenter.likePost and only logs the payload, whatever the
 * status or view state.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.LOG;

class LikeLogListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;

    LikeLogListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        // Concatenating with "" turns a null payload into the text "null" instead of throwing.
        LOG.I("I", object + "");
    }
}
