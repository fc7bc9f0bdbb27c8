/*
 * Handles the reply to a SingleChapterLoader request. The failure event tells the callback whether
 * page 1 failed, the other event passes the text to handleResponse, and each path then clears the
 * loading flag.
 */
package asset.data;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class SingleChapterListener implements OnHttpsEventCacheListener {
    final SingleChapterLoader loader;

    SingleChapterListener(SingleChapterLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onHttpEvent(boolean compressed, int eventType, Object result) {
        switch (eventType) {
            case 0:
                if (this.loader.callback != null) {
                    this.loader.callback.onLoadFailed(loader.currentPage == 1);
                }
                loader.loading.set(false);
                break;
            case 5:
                String response = (String) result;
                loader.handleResponse(response);
                loader.loading.set(false);
                break;
        }
    }
}
