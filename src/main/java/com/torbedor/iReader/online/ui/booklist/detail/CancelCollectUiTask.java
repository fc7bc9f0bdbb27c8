/*
 * Runs on the UI thread after a cancel succeeds. It rewrites the label with the count, e.g. a
 * count of 12 gives the collect text plus " 12", restores the normal icon and shows a toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class CancelCollectUiTask implements Runnable {

    final CancelCollectListener listener;

    CancelCollectUiTask(CancelCollectListener inListener) {
        listener = inListener;
    }

    @Override
    public void run() {
        listener.detail.collectNumView.setText(APP.getString(R.string.booklist_detail_collect) + " " + listener.detail.detail.collectCount);
        listener.detail.setTopDrawable(listener.detail.collectNumView, R.drawable.booklist_collect_normal);
        APP.showToast(R.string.booklist_detail_cancle_collect_sucess);
    }
}
