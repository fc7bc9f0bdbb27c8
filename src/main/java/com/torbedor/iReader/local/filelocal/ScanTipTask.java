/*
 * Runnable posted when a LocalBookOpener run starts; it shows the tip_add_book string through
 * ActivityLocalBook.showTip on the owner's activity.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ScanTipTask implements Runnable {
    final ScanResultCallback2 owner;

    ScanTipTask(ScanResultCallback2 callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.activity.showProgressDialog2(IreaderApplication.getInstance().getString(R.string.tip_add_book));
    }
}
