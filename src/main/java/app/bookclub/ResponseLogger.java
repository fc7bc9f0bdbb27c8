/*
 * Logs the body of every like-update reply, whatever the event, and never uses the presenter it
 * holds.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.LOG;

class ResponseLogger implements OnHttpsEventCacheListener {
    final PostListPresenter presenter;

    ResponseLogger(PostListPresenter postListPresenter) {
        this.presenter = postListPresenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object body){
        // A null body is logged as the text "null".
        LOG.I("I", "" + body);
    }
}
