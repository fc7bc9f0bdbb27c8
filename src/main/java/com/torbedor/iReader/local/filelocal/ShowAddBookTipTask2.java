/*
 * Runnable that shows the tip_add_book string through ActivityLocalBook.showFileIndexTip on the
 * owning callback's activity.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ShowAddBookTipTask2 implements Runnable {
    final FileIndexCallback owner;

    ShowAddBookTipTask2(FileIndexCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.activity.showHintDialog(IreaderApplication.getInstance().getString(R.string.tip_add_book));
    }
}
