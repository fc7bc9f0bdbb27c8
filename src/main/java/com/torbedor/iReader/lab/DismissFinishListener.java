/*
 * Finishes the proxy activity held by the given ShowDialogRunnable when the shake dialog it
 * watches is dismissed.
 */
package com.torbedor.iReader.lab;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final ShowDialogRunnable runner;

    DismissFinishListener(ShowDialogRunnable runnable) {
        runner = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        runner.proxy.finish();
    }
}
