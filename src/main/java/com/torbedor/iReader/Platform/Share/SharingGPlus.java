/*
 * Prepares a share intent with the PlusShare builder and opens ShareActivity to deliver it.
 * onShare checks the network, picks a link and an image source from the request's concrete type,
 * and sets the link as the content URL. It attaches an image only when it names a local file, then
 * stores the built intent in the static ShareActivity.GPLUS_INTENT before starting ShareActivity
 * with shareType "google_plus".
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.plus.PlusShare;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

import logging.ErrorLogger;

import app.image.StringUtils;

import java.io.File;

public class SharingGPlus extends ShareBase {

    protected SharingGPlus(Context ctx, MessageReq msg) {
        super(ctx, msg);
    }

    @Override
    public boolean isSessionValid() {
        // No login step is used: the session is always valid and author does nothing.
        return true;
    }

    @Override
    public void author() {
    }

    @Override
    public void onShare() {
        String mLinkURL = "";
        String mImageURL = "";
        // -1: no network available
        if (Device.getDeviceCode(mCtx) == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }

        if (mReq instanceof MessageReqBook) {
            MessageReqBook req = (MessageReqBook) mReq;
            mLinkURL = req.mLinkURL;

            // Same cover rule as the other sharers: an image URL starting with "http" is kept,
            // otherwise a nonzero mBookId builds a cover URL and 0 gives "".
            if (!StringUtils.isBlank(req.mImageURL)
                    && req.mImageURL.startsWith("http")) {
                mImageURL = req.mImageURL;
            } else {
                mImageURL = (req.mBookId != 0) ? "http://cps.covers.example/cps/v1/getCoverPic?bookId="
                        + req.mBookId : "";
            }
        } else if (mReq instanceof MessageReqLink) {
            MessageReqLink req = (MessageReqLink) mReq;
            mLinkURL = req.mLinkURL;

            mImageURL = req.mImageURL;
        } else if (mReq instanceof MessageReqNote) {
            MessageReqNote req = (MessageReqNote) mReq;

            mImageURL = req.mImageURL;
        } else if (mReq instanceof MessageReqImage) {
            MessageReqImage req = (MessageReqImage) mReq;

            mImageURL = req.mImageURL;
        }

        try {
            PlusShare.Builder share = new PlusShare.Builder(mCtx);

            share.setType("text/plain");

            if (!StringUtils.isBlank(mLinkURL)) {
                share.setContentUrl(Uri.parse(mLinkURL));
            }

            // Only a path naming an existing file is attached, so an http URL fails this check;
            // the file is inserted into the MediaStore images collection and the returned content
            // URI string becomes the stream.
            if (!StringUtils.isBlank(mImageURL) &&
                    new File(mImageURL).exists()) {
                File f = new File(mImageURL);
                String p = MediaStore.Images.Media.insertImage(
                        mCtx.getContentResolver(), f.getAbsolutePath(), null, null);
                share.setStream(Uri.parse(p));
            }

            ShareActivity.GPLUS_INTENT = share.getIntent();
        }catch (Exception e){
            ErrorLogger.log(e);
            APP.showToast(R.string.share_fail);
            return;
        }

        Intent shareIntent = new Intent(APP.getCurrActivity(),
                ShareActivity.class);
        shareIntent.putExtra("shareType", ShareUtil.TYPE_GPLUS);
        APP.startActivity(shareIntent);
    }
}
