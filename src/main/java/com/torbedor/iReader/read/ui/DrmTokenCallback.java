/*
 * Handles the answer to a DRM token request: a token is decoded, stored on the book record,
 * written to the DRM file for drmIndex and signalled with message 410, while failures post 405 or,
 * for error code 20708, send message 412 carrying the text.
 */
package com.torbedor.iReader.read.ui;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.core.drm.DrmFileUtil;
import com.torbedor.iReader.core.drm.DrmTokenListener;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Base64Util;
import com.torbedor.iReader.tools.FILE;
import logging.ErrorLogger;

/**
 * DRM token callback — reports an invalid token separately from other errors.
 */
class DrmTokenCallback implements DrmTokenListener {

    final Activity_BookBrowser_TXT activity;
    final int drmIndex;

    DrmTokenCallback(Activity_BookBrowser_TXT activity, int drmIndex) {
        this.activity = activity;
        this.drmIndex = drmIndex;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Code 20708 goes to getHandler2 with msg in the bundle under KEY_TOKEN_INVALID_MSG; every
        // other code is stored with setOpenFailResult before 405 is posted.
        if (20708 == errorCode) {
            Message m = activity.getHandler2().obtainMessage();
            m.what = 412;
            Bundle b = new Bundle();
            b.putString("KEY_TOKEN_INVALID_MSG", msg);
            m.setData(b);
            activity.getHandler2().sendMessage(m);
        } else {
            activity.setOpenFailResult(errorCode, msg);
            activity.mHandler.sendEmptyMessage(405);
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            final BookItem item = activity.book.getBookItem();
            // The token is decoded before any state changes, so if decoding throws, the book
            // record is untouched; a failure in updateBook or writeFile comes after mDRMToken is
            // already set.
            byte[] buffer = Base64Util.decode(result);
            item.mDRMToken = result;
            DBAdapter.getInstance().updateBook(item);
            FILE.writeFile(buffer, DrmFileUtil.bookFilePath(drmIndex));
            activity.mHandler.sendEmptyMessage(410);
        } catch (Exception e) {
            // Any exception is logged and posts 405 instead of 410.
            ErrorLogger.log(e);
            activity.mHandler.sendEmptyMessage(405);
        }
    }
}
