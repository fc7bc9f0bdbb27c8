/*
 * Receives HTTP events for a store channel request, parses a response body into store items, saves
 * network bodies to the HTTP cache under cacheKey, and reports either the items or an error
 * message to the callback. Events other than 0 and 5, and events with null data, produce no
 * callback.
 */
package app.bookstore;

import com.torbedor.iReader.httpCache.HttpCacheManager;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import logging.ErrorLogger;

import java.util.List;

final class ChannelHttpListener implements OnHttpsEventCacheListener {
    final Callback callback;
    final String cacheKey;

    ChannelHttpListener(Callback callback, String cacheKey) {
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        switch (event) {
            // Event 0 carries an error message string, which is passed on as is.
            case 0:
                if (data != null) {
                    callback.onError((String) data);
                }
                break;

            case 5: {
                if (data != null) {
                    String content = (String) data;
                    List<BaseStoreItem> items;
                    try {
                        items = StorePageParser.parsePage(content);
                        // Only bodies that came from the network are written back, so a reply
                        // served from the cache is not saved again; a failed save is only logged
                        // and the items are still delivered.
                        if (!fromCache) {
                            try {
                                HttpCacheManager.getInstance().save(cacheKey, content.getBytes("UTF-8"));
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure reports its message, and the break skips onResult.
                        callback.onError(e.getMessage());
                        break;
                    }
                    callback.onResult(items, fromCache);
                }
                break;
            }
        }
    }
}
