/*
 * Runnable that shows the add-book hint dialog on the activity reached through its
 * ScanProgressCallback owner.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ShowAddBookTipTask implements Runnable {
    final ScanProgressCallback owner;

    ShowAddBookTipTask(ScanProgressCallback scanProgressCallback) {
        this.owner = scanProgressCallback;
    }

    public void run() {
        this.owner.activity.showHintDialog(IreaderApplication.getInstance().getString(R.string.tip_add_book));
    }
}
