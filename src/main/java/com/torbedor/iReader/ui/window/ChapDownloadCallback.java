/*
 * Receives chapter download results and hands each one to a ChapDownloadToast that runs on the
 * current activity's UI thread.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.app.APP;

import download.ChapDownloadTask;
import download.ReadCallback;

class ChapDownloadCallback implements ReadCallback {
    final WindowUIChapList chapList;

    ChapDownloadCallback(WindowUIChapList list) {
        chapList = list;
    }

    @Override
    public void onResult(ChapDownloadTask chapInfo, boolean success) {
        // With no current activity the result is dropped, with no toast and no listener call.
        if (APP.getCurrActivity() != null) {
            APP.getCurrActivity().runOnUiThread(
                    new ChapDownloadToast(this, success, chapInfo));
        }
    }

}
