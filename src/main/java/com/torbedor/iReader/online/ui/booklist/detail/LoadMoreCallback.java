/*
 * Receives one further page for a load-more screen: the screen adds the page's rows and the count
 * goes to LoadMoreCountUpdater; a failure or an unreadable reply posts CloudNoteErrorTask, which
 * leaves the footer as a retry button.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

class LoadMoreCallback implements OnHttpsEventListener {
    final AbsActivityDetailLoadMore activity;

    LoadMoreCallback(AbsActivityDetailLoadMore activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        if (event == 5 && data != null) {
            try {
                activity.onPageLoaded((String) data);
                return;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else if (event != 0 && event != 11) {
            return;
        }
        activity.loading = false;
        activity.mHandler.post(new CloudNoteErrorTask(this));
    }
}
