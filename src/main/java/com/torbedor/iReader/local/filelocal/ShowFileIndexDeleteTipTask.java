/*
 * Runnable posted when a file-index deletion starts. It shows the delete hint dialog that
 * FileIndexDeleteTask closes once the deletion finishes.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ShowFileIndexDeleteTipTask implements Runnable {
    final FileIndexDeleteCallback owner;

    ShowFileIndexDeleteTipTask(FileIndexDeleteCallback fileIndexDeleteCallback) {
        this.owner = fileIndexDeleteCallback;
    }

    public void run() {
        this.owner.activity.showHintDialog(IreaderApplication.getInstance().getString(R.string.tip_hint_book_del));
    }
}
