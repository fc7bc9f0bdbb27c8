/*
 * Logs the string form of any response it receives for UserProfilePresenter. The status, cache
 * flag and view state are ignored.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.LOG;

class LogCacheListener implements OnHttpsEventCacheListener {
    final UserProfilePresenter presenter;

    LogCacheListener(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        LOG.I("I", object + "");
    }
}
