/*
 * UI-thread step after a successful add. It shows the collect text, a space and the new count,
 * e.g. " 13", switches to the pressed icon and shows a toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class AddCollectUiTask implements Runnable {

    final AddCollectListener listener;

    AddCollectUiTask(AddCollectListener inListener) {
        listener = inListener;
    }

    @Override
    public void run() {
        listener.detail.collectNumView.setText(APP.getString(R.string.booklist_detail_collect) + " " + listener.detail.detail.collectCount);
        listener.detail.setTopDrawable(listener.detail.collectNumView, R.drawable.booklist_collect_press);
        APP.showToast(R.string.booklist_detail_add_collect_sucess);
    }
}
