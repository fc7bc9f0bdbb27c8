/*
 * Handles the response to a system notice page request. It clears the loader's system loading flag
 * first, so a new load can start whatever happens next. A response with code 0 is parsed into
 * notices and a has-more flag for the callback, and the page counter is advanced. Any other code,
 * an exception or a failed request reports a failure instead.
 */
package app.notice.loader;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;
import app.notice.model.NoticeBean;

import org.json.JSONArray;
import org.json.JSONObject;

class NoticeSystemListener implements OnHttpsEventCacheListener {

    final NoticeLoader loader;

    NoticeSystemListener(NoticeLoader noticeLoader) {
        loader = noticeLoader;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {

        switch (event) {
            case 5: // response received
                // Cleared even when no callback is attached, so a later loadSystemNotices is not
                // blocked.
                loader.systemLoading.set(false);
                if (loader.listener != null) {
                    try {
                        String dataString = (String) data;
                        JSONObject jsonObject = new JSONObject(dataString);
                        // A missing code reads as 0 and is treated as success.
                        if (jsonObject.optInt("code") == 0) {
                            JSONObject body = jsonObject.optJSONObject("body");
                            // A body or page object missing from the response leaves a null here;
                            // the exception that follows is caught and reported as a failure.
                            JSONObject page = body.optJSONObject("page");
                            int pageCount = page.optInt("page_count");
                            int currentPage = page.optInt("current_page");
                            JSONArray array = body.optJSONArray("datas");
                            if (loader.listener != null) {
                                // The has-more flag compares the server's page numbers: page 2 of
                                // 5 gives true, and page 5 of 5 gives false.
                                loader.listener.onSystemNoticesLoaded(NoticeBean.parseList(array), currentPage < pageCount);
                            }
                            // The page advances only after a successful load, so a failed page is
                            // requested again next time.
                            loader.systemPage++;
                            break;
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    if (loader.listener != null) {
                        // restart is true only when no system page has loaded yet, since the
                        // counter still reads 1.
                        loader.listener.onSystemLoadFailed(loader.systemPage == 1);
                    }
                }


                break;
            case 0: // request failed
                loader.systemLoading.set(false);
                if (loader.listener != null) {
                    loader.listener.onSystemLoadFailed(loader.systemPage == 1);
                }
                break;
        }
    }

}
