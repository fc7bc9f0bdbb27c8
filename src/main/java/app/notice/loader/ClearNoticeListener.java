/*
 * Handles the server response to a request that clears one notice or all notices of a type. A
 * response with code 0 reports a single or full clear to the loader's current callback. A failed
 * request, a non-zero code or an unparsable body reports onClearFailed. Other event values are
 * ignored.
 */
package app.notice.loader;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class ClearNoticeListener implements OnHttpsEventCacheListener {
    final NoticeLoader loader;
    final String noticeType;
    final boolean clearAll;
    final int noticeId;

    ClearNoticeListener(NoticeLoader noticeLoader, String type, boolean all, int id) {
        loader = noticeLoader;
        noticeType = type;
        clearAll = all;
        noticeId = id;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {

        // Event values other than 5 and 0 fall out of the switch and report nothing.
        switch (event) {
            case 5: // response received
                // If the loader has been detached, the response is dropped without any callback.
                if (loader.listener != null) {
                    try {
                        String dataString = (String) data;
                        JSONObject jsonObject = new JSONObject(dataString);
                        // A missing code reads as 0, so a body without a code counts as success.
                        if (jsonObject.optInt("code") == 0) {
                            if (loader.listener != null) {
                                if (clearAll) {
                                    loader.listener.onAllNoticesCleared(noticeType);
                                } else {
                                    loader.listener.onSingleNoticeCleared(noticeType, noticeId);
                                }
                            }
                            // This break leaves the switch, so the failure report below runs only
                            // for a non-zero code or an exception.
                            break;
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    // Reached for a non-zero code or when the data is not a string or not JSON.
                    if (loader.listener != null) {
                        loader.listener.onClearFailed(noticeType);
                    }
                }


                break;
            // A failed request is reported as a failed clear for the same type.
            case 0: // request failed
                if (loader.listener != null) {
                    loader.listener.onClearFailed(noticeType);
                }
                break;
        }
    }
}
