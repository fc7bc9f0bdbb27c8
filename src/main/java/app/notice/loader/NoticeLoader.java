/*
 * Loads paged system and user notices and clears notices, reporting results through a
 * NoticeCallback. Each notice type has its own page counter and in-flight flag. A load starts only
 * if none of that type is running. The flag is cleared and the page advanced by that type's
 * response listener. Clear requests have no guard and report through a ClearNoticeListener. detach
 * drops the callback, so later responses are discarded.
 */
package app.notice.loader;

import com.torbedor.iReader.tools.RequestUtil;

import app.notice.callback.NoticeCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class NoticeLoader {

    public static final String TYPE_SYSTEM = "0";
    public static final String TYPE_USER = "1";

    /**
     * Only one load per notice type may be in flight; the response listeners set these back to
     * false.
     */
    AtomicBoolean userLoading = new AtomicBoolean(false);
    AtomicBoolean systemLoading = new AtomicBoolean(false);
    /**
     * Next page to request for each type, starting at 1. The response listeners advance it only
     * after a successful load.
     */
    int userPage = 1;
    int systemPage = 1;

    NoticeCallback listener;

    public NoticeLoader(NoticeCallback listener) {
        this.listener = listener;
    }

    public void loadUserNotices() {
        // compareAndSet makes a second call while a load is running do nothing, not queue another
        // request.
        if (userLoading.compareAndSet(false, true)) {
            // Each request asks for the current user page with 10 notices per page.
            String url = "https://api.books.example/user/notice/get?type=1&current_page=" + userPage + "&page_size=10";
            RequestUtil.onGetData(true, false, url, new NoticeUserListener(this));
        }
    }

    public void loadSystemNotices() {
        if (systemLoading.compareAndSet(false, true)) {
            String url = "https://api.books.example/user/notice/get?type=0&current_page=" + systemPage + "&page_size=10";
            RequestUtil.onGetData(true, false, url, new NoticeSystemListener(this));
        }
    }

    public void clearSingleNotice(String type, String subType, int noticeId) {
        String url = "https://api.books.example/user/notice/single/empty?type=" + type + "&subtype=" + subType + "&notice_id=" + noticeId;
        sendClearRequest(false, type, noticeId, url);
    }

    public void clearNoticesOfType(String type) {
        String url = "https://api.books.example/user/notice/empty?type=" + type;
        // Clearing all notices passes 0 as the notice id, since no single notice is involved.
        sendClearRequest(true, type, 0, url);
    }

    private void sendClearRequest(boolean all, String type, int noticeId, String url) {
        RequestUtil.onGetData(true, false, url, new ClearNoticeListener(this, type, all, noticeId));
    }

    /**
     * Response listeners check this field before each callback, so nothing is reported after
     * detaching.
     */
    public void detach() {
        listener = null;
    }

}
