/*
 * Deferred step that shows a DRM error alert, titled tts_dlg_restmind_title, only if the checker's
 * activity is still the current one.
 */
package com.torbedor.iReader.core.drm;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ErrorDialogTask implements Runnable {
    final EbkDrmChecker outer;
    final String message;
    /**
     * errorType, bookId and chapterId travel to DialogConfirmListener, so YES retries or orders
     * the same chapter.
     */
    final int errorType;
    final int bookId;
    final int chapterId;

    ErrorDialogTask(EbkDrmChecker outer, String message, int errorType, int bookId, int chapterId) {
        this.outer = outer;
        this.message = message;
        this.errorType = errorType;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        if (APP.getCurrActivity() == outer.activity && outer.activity != null) {
            outer.showAlertDialog(APP.getCurrActivity(), APP.getString(R.string.tts_dlg_restmind_title), message, new DialogConfirmListener(this));
        }
    }
}
