/*
 * Runnable posted when a local-file deletion starts. It shows the same delete hint string as the
 * file-index path, and LocalFileDeleteTask closes it.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ShowLocalDeleteTipTask implements Runnable {
    final LocalFileDeleteCallback owner;

    ShowLocalDeleteTipTask(LocalFileDeleteCallback localFileDeleteCallback) {
        this.owner = localFileDeleteCallback;
    }

    public void run() {
        this.owner.activity.showHintDialog(IreaderApplication.getInstance().getString(R.string.tip_hint_book_del));
    }
}
