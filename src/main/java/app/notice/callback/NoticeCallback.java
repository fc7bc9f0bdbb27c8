/*
 * Callbacks through which the notice loader reports results. Page loads say whether more pages
 * follow, failures say whether nothing has loaded yet, and clear calls report which notice type
 * was cleared or failed.
 */
package app.notice.callback;

import app.notice.model.NoticeBean;

import java.util.List;

public interface NoticeCallback {

    /**
     * loadNext is true when the loaded page number is below the server's page count.
     */
    void onSystemNoticesLoaded(List<NoticeBean> beans, boolean loadNext);

    /**
     * restart is true when the failure happened before any page of this type loaded.
     */
    void onSystemLoadFailed(boolean restart);

    void onUserNoticesLoaded(List<NoticeBean> beans, boolean loadNext);

    void onUserLoadFailed(boolean restart);

    void onSingleNoticeCleared(String type, int noticeId);

    void onAllNoticesCleared(String type);

    void onClearFailed(String type);

}
