/*
 * Handles the reply to a token request for one book and chapter. It hides the progress dialog,
 * verifies the parsed result and caches that result only if it passes.
 */
package com.torbedor.iReader.core.drm;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import drmauth.DrmAuthResult;

class TokenRequestCallback implements DrmTokenListener {
    final EbkDrmChecker outer;
    final int bookId;
    final int chapterId;

    TokenRequestCallback(EbkDrmChecker outer, int bookId, int chapterId) {
        this.outer = outer;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(String result) {
        APP.hideProgressDialog();
        DrmAuthResult drmAuthResult = DRMHelper.parseDrmResult(result);
        // isHaveResult false makes a bad fresh result show a dialog instead of requesting again,
        // which would repeat without end.
        if (outer.verifyToken(bookId, chapterId, drmAuthResult, false)) {
            // A whole-book result for a chapter at or beyond freeChapterCount is saved per book;
            // any other result is saved per chapter.
            if (drmAuthResult.isWholeBook() && this.chapterId >= drmAuthResult.freeChapterCount) {
                DRMHelper.saveBookDrm(bookId, result);
            } else {
                DRMHelper.saveChapterDrm(bookId, chapterId, result);
            }
        }
    }

    @Override
    public void onError(int error, String message) {
        APP.hideProgressDialog();
        // Every request error becomes a type 1 dialog, whose YES retries the request.
        outer.showErrorAsync(1, APP.getString(R.string.ebk_drm_get_failure), bookId, chapterId);
    }
}
