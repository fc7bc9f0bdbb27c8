/*
 * Shares to the LINE app by passing a type and content to ShareActivity through two static fields.
 * onShare checks the network and that the app's package is installed. Note requests go to
 * shareImage with a local file path, and all other requests go to shareText with their link.
 * shareLine sets ShareActivity.LINE_SHARE_TYPE and LINE_SHARE_CONTENT and then starts
 * ShareActivity with shareType "line".
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

import logging.ErrorLogger;

import app.image.AppPackageUtil;
import app.image.StringUtils;

import java.io.File;
import java.net.URLEncoder;

public class SharingLine extends ShareBase {

	protected SharingLine(Context ctx, MessageReq msg) {
		super(ctx, msg);
	}

	@Override
	public boolean isSessionValid() {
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

		// Sharing stops with a toast when the installed-package lookup returns null.
		if (AppPackageUtil.getInstalledPackageInfo(
				APP.getCurrActivity(), "jp.naver.line.android") == null) {
			APP.showToast(R.string.Line_not_installed);
			return;
		}

		if (mReq instanceof MessageReqBook) {
			MessageReqBook req = (MessageReqBook) mReq;
			mLinkURL = req.mLinkURL;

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

			shareImage(mImageURL);
			return;
		} else if (mReq instanceof MessageReqImage) {
			MessageReqImage req = (MessageReqImage) mReq;

			// For image requests the image URL goes unused; they share text with an empty link.
			mImageURL = req.mImageURL;
		}

		shareText(mLinkURL);
	}

	private void shareText(String url) {
		final String text = ((StringUtils.isEmpty(mReq.mSummary)) ? mReq.mContent : mReq.mSummary)
				+ "\n"
				+ (url == null ? ShareUtil.getDefaultShareURL() : url);
		try {
			shareLine("text", URLEncoder.encode(text, "UTF-8"));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * A null path shares nothing; a path not ending in ".jpg" is renamed on disk with that suffix
	 * added, e.g. /cache/note becomes /cache/note.jpg, and the new path is what gets shared.
	 */
	private void shareImage(String imagePath) {
		if (imagePath != null){
			if(!imagePath.endsWith(".jpg")){
				//不是正常图片就修正
				File from = new File(imagePath);
				File to = new File(imagePath+".jpg");
				from.renameTo(to);
				imagePath = imagePath+".jpg";
			}

			shareLine("image", imagePath);
		}
	}

	/**
	 * Both statics are written before the activity starts, so ShareActivity is opened only after
	 * type and content are in place.
	 */
	private void shareLine(String type, String content) {
		ShareActivity.LINE_SHARE_TYPE = type;
		ShareActivity.LINE_SHARE_CONTENT = content;

		Intent shareIntent = new Intent(APP.getCurrActivity(),
				ShareActivity.class);
		shareIntent.putExtra("shareType", ShareUtil.TYPE_LINE);
		APP.startActivity(shareIntent);
	}
}
