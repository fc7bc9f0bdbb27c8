/*
 * Handles a DRM token answer without special error codes: every error is stored via
 * setOpenFailResult and reported with message 405.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.core.drm.DrmFileUtil;
import com.torbedor.iReader.core.drm.DrmTokenListener;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Base64Util;
import com.torbedor.iReader.tools.FILE;
import logging.ErrorLogger;

/**
 * DRM token callback — short version.
 */
class DrmTokenSimpleCallback implements DrmTokenListener {

    final Activity_BookBrowser_TXT activity;
    final int drmIndex;

    DrmTokenSimpleCallback(Activity_BookBrowser_TXT activity, int drmIndex) {
        this.activity = activity;
        this.drmIndex = drmIndex;
    }

    @Override
    public void onError(int errorCode, String msg) {
        activity.setOpenFailResult(errorCode, msg);
        activity.mHandler.sendEmptyMessage(405);
    }

    @Override
    public void onSuccess(String result) {
        // The Base64 token is decoded first, then set on the book item and saved to the database,
        // and the decoded bytes are written to the file path for drmIndex; 410 is sent only when
        // all steps finish.
        try {
            final BookItem item = activity.book.getBookItem();
            byte[] buffer = Base64Util.decode(result);
            item.mDRMToken = result;
            DBAdapter.getInstance().updateBook(item);
            FILE.writeFile(buffer, DrmFileUtil.bookFilePath(drmIndex));
            activity.mHandler.sendEmptyMessage(410);
        } catch (Exception e) {
            ErrorLogger.log(e);
            activity.mHandler.sendEmptyMessage(405);
        }
    }
}
