/*
 * Handles the response to a user notice page request. On code 0 it parses the notices and reports
 * them with a has-more flag, then moves the loader's user page counter on. Any other code, an
 * exception or a failed request reports a failure. That failure says whether nothing has loaded
 * yet.
 */
package app.notice.loader;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;
import app.notice.model.NoticeBean;

import org.json.JSONArray;
import org.json.JSONObject;

class NoticeUserListener implements OnHttpsEventCacheListener {

    final NoticeLoader loader;

    NoticeUserListener(NoticeLoader noticeLoader) {
        loader = noticeLoader;
    }

    /**
     * event 5 is a received response and 0 a failed request. Others are ignored. The loading flag
     * is cleared first, so a later load can start even if the listener is gone or parsing fails.
     */
    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {

        switch (event) {
            case 5: // response received
                loader.userLoading.set(false);
                if (loader.listener != null) {
                    try {
                        String dataString = (String) data;
                        JSONObject jsonObject = new JSONObject(dataString);
                        // A missing code reads as 0 and counts as success.
                        if (jsonObject.optInt("code") == 0) {
                            JSONObject body = jsonObject.optJSONObject("body");
                            // If the body or page object is absent, the resulting exception is
                            // caught below and turned into a failure report.
                            JSONObject page = body.optJSONObject("page");
                            int pageCount = page.optInt("page_count");
                            int currentPage = page.optInt("current_page");
                            JSONArray array = body.optJSONArray("datas");
                            if (loader.listener != null) {
                                // currentPage < pageCount tells the callback whether to load
                                // again: current page 3 of 3 means no further page.
                                loader.listener.onUserNoticesLoaded(NoticeBean.parseList(array), currentPage < pageCount);
                            }
                            // The counter moves only after success, and after the callback, so the
                            // callback still sees the page that was just loaded.
                            loader.userPage++;
                            break;
                        }

                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    if (loader.listener != null) {
                        // restart is true while userPage is still 1, meaning no user page has
                        // loaded yet.
                        loader.listener.onUserLoadFailed(loader.userPage == 1);
                    }
                }

                break;
            case 0: // request failed
                loader.userLoading.set(false);
                if (loader.listener != null) {
                    // A failed request reports the same restart flag as a failed parse.
                    loader.listener.onUserLoadFailed(loader.userPage == 1);
                }
                break;
        }
    }

}
