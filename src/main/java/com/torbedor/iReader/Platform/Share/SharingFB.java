/*
 * Shares a message to Facebook by building the SDK's share content and handing it to
 * ShareActivity. onShare checks the network, then picks a link and an image from the request's
 * concrete type. Notes go to sharePhoto, which shares a local image file as a photo; every other
 * case goes to shareImageAndText, which builds link content. Both store the result in the static
 * ShareActivity.FB_SHARECONTENT and only then start ShareActivity with shareType "facebook".
 */
package com.torbedor.iReader.Platform.Share;

import logging.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

import app.image.StringUtils;

public class SharingFB extends ShareBase {

    private ShareContent mShareContent;

    protected SharingFB(Context ctx, MessageReq msg) {
        super(ctx, msg);

        // The SDK is initialized with the application context on every construction, before any
        // share content is built.
        FacebookSdk.sdkInitialize(ctx.getApplicationContext());
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
    }

    @Override
    public boolean isSessionValid() {
        // No login step is used here: the session is always reported valid and author does
        // nothing.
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

        // A request matching none of the four types keeps an empty link and image and still
        // reaches shareImageAndText.
        if (mReq instanceof MessageReqBook) {
            MessageReqBook req = (MessageReqBook) mReq;
            mLinkURL = req.mLinkURL;

            // A book's own image is kept only if it starts with "http"; otherwise a cover URL is
            // built from the id, e.g. mBookId 1024 gives ...getCoverPic?bookId=1024, while an id
            // of 0 gives "", which shareImageAndText then leaves off.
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

            // Notes skip link content entirely; their mImageURL is read as a local file path.
            sharePhoto(mImageURL);

            return;
        } else if (mReq instanceof MessageReqImage) {
            MessageReqImage req = (MessageReqImage) mReq;

            mImageURL = req.mImageURL;
        }

        shareImageAndText(mLinkURL, mImageURL);
    }

    private void shareImageAndText(String url, String imageUrl) {
        try {
            // The description falls back to mContent when mSummary is empty, and a null url is
            // replaced by the default share URL.
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentTitle(mReq.mTitle)
                    .setContentDescription(StringUtils
                            .isEmpty(mReq.mSummary) ? mReq.mContent
                            : mReq.mSummary)
                    .setContentUrl(Uri.parse(url == null ? ShareUtil
                            .getDefaultShareURL() : url));

            // Only image URLs starting with "http" are attached; blank values and local paths are
            // left off.
            if (!StringUtils.isBlank(imageUrl) &&
                    imageUrl.startsWith("http")) {
                builder.setImageUrl(Uri.parse(imageUrl));
            }
            mShareContent = builder.build();
            ShareActivity.FB_SHARECONTENT = mShareContent;

            Intent shareIntent = new Intent(APP.getCurrActivity(), ShareActivity.class);
            shareIntent.putExtra("shareType", ShareUtil.TYPE_FB);

            APP.startActivity(shareIntent);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    private void sharePhoto(String imagePath) {
        try {
            // decodeFile reads the image from disk; any exception while building the photo content
            // shows share_fail and returns before ShareActivity is started.
            Bitmap image = BitmapFactory.decodeFile(imagePath);

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();

            mShareContent = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            ShareActivity.FB_SHARECONTENT = mShareContent;
        }catch (Exception e){
            ErrorLogger.log(e);
            APP.showToast(R.string.share_fail);
            return;
        }

        Intent shareIntent = new Intent(APP.getCurrActivity(), ShareActivity.class);
        shareIntent.putExtra("shareType", ShareUtil.TYPE_FB);

        APP.startActivity(shareIntent);
    }
}
