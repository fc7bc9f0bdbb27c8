/*
 * After a further page of the channel: the list shows the lists gathered so far, the next page
 * starts after them, and the footer either waits for more or ends.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class NoteUploadTask implements Runnable {
    final ActivityBookListChannel activity;

    NoteUploadTask(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.start += activity.pageSize;
        activity.adapter.setItems(activity.bookLists);
        activity.canLoadMore = activity.start <= activity.total;
        activity.footerView.setEnabled(false);
        activity.loadMoreProgress.setVisibility(activity.canLoadMore ? View.VISIBLE : View.GONE);
        if (activity.canLoadMore) {
            activity.loadMoreText.setText(R.string.dealing_tip);
        } else {
            activity.loadMoreText.setText(R.string.booklist_load_more_end);
        }
    }
}
