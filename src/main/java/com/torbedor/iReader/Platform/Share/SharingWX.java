/*
 * Sends a share to WeChat through its SDK. onShare checks that the app is installed and supports
 * the API, plus an API level for WEIXIN_FRIEND shares, and fails with code 6 and a message
 * otherwise. initWxMessageReq then fills a SendMessageToWX.Req: it uses the timeline scene for
 * WEIXIN_FRIEND and the chat session otherwise, and passes the request subtype to a builder that
 * sets the media object, thumbnail and transaction id. The request is sent only when the builder
 * returns true, and timeline shares call onCallBackServerNew first. No login is needed:
 * isSessionValid is always true and author does nothing.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.graphics.Bitmap;

import com.jhq.fenai.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;

import app.image.BitmapUtil;
import app.image.StringUtils;

import app.share.WeixinApi;

public class SharingWX extends ShareBase {

	/**
	 * Thumbnails are scaled to a 106x106 square, whatever the source aspect ratio.
	 */
	private static final int THUMB_WIDTH = 106;

	public SharingWX(Context context, MessageReq req) {
		super(context, req);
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
		IWXAPI wxApi = WeixinApi.createWeixinApi(mCtx);
		boolean api_Level_ok = WeixinApi.hasWeixinApiLevel(mCtx, wxApi);
		boolean install_API_ok = WeixinApi.isWeixinSupportAPI(mCtx, wxApi);
		boolean install_App_ok =  WeixinApi.isWeixinAppInstalled(mCtx, wxApi);
		if (!install_App_ok) {
			onFail(6, mCtx.getString(R.string.WXAppInstalled_noSpace));
			return;
		}
		if (!install_API_ok) {
			onFail(6, mCtx.getString(R.string.WXAppInstalled_api_low_friend_fail));
			return;
		}
		// Only timeline shares need the extra API level check.
		if (install_API_ok && mReq.mEnum == ShareEnum.WEIXIN_FRIEND && !api_Level_ok) {
			onFail(6, mCtx.getString(R.string.WXAppInstalled_api_low_friend_fail));
			return;
		}
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		// Builders return false when they throw. Then nothing is sent and this method reports no
		// failure.
		if (initWxMessageReq(request)) {
			if (mReq.mEnum == ShareEnum.WEIXIN_FRIEND) {
				onCallBackServerNew();
			}
			wxApi.sendReq(request);
		}

	}

	private boolean initWxMessageReq(SendMessageToWX.Req request) {
		boolean result = true;
		WXMediaMessage msg = new WXMediaMessage();
		request.message = msg;

		request.scene = mReq.mEnum == ShareEnum.WEIXIN_FRIEND ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		msg.title = mReq.mTitle;
		msg.description = mReq.mContent;

		if (mReq instanceof MessageReqBook) {
			result = sendBook(request, msg);
		} else if (mReq instanceof MessageReqLink) {
			result = sendLink(request, msg);
		} else if (mReq instanceof MessageReqNote) {
			result = sendNote(request, msg);
		} else if (mReq instanceof MessageReqImage) {
			result = sendImage(request, msg);
		} else {
			// A plain request is sent as text, and its summary replaces the content as the
			// description.
			WXTextObject textObj = new WXTextObject();
			textObj.text = mReq.mContent;
			request.transaction = buildTransaction("text");
			msg.description = mReq.mSummary;
			msg.mediaObject = textObj;
		}
		return result;
	}

	private boolean sendBook(SendMessageToWX.Req request, WXMediaMessage msg) {
		boolean result = true;
		MessageReqBook req;
		try {
			req = (MessageReqBook) mReq;
			Bitmap bitmap = req.getImage();
			if (BitmapUtil.isInvalid(bitmap)) {
				// An invalid request image is replaced by the default cover loaded through
				// VolleyLoader.
				bitmap = VolleyLoader.getInstance().get(ShareUtil.getDefaultCoverPath(), 0, 0);
			}
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_WIDTH, true);
			// A book with a file and no link gets the default share URL for the timeline. For
			// chat, it is sent as the file itself.
			if (req.hasFile() && StringUtils.isEmpty(req.mLinkURL) && mReq.mEnum == ShareEnum.WEIXIN_FRIEND) {
				req.mLinkURL = ShareUtil.getDefaultShareURL();
			}
			if (req.hasFile() && StringUtils.isEmpty(req.mLinkURL) && mReq.mEnum == ShareEnum.WEIXIN) {
				long size = FILE.getSize(req.mFilePath);
				// Files over 10485760 bytes (10 MiB) report status 5 and the share stops.
				if (size > 10485760L) {
					mIShareStatus.onShareStatus(mReq, 5, ""); 
					return false;
				}
				WXAppExtendObject appdata = new WXAppExtendObject();
				request.transaction = buildTransaction( "appdata");
				appdata.filePath = req.mFilePath;
				appdata.extInfo = FILE.getName(req.mFilePath);
				msg.setThumbImage(thumbBitmap);
				msg.mediaObject = appdata;
			} else {
				WXWebpageObject webPage = new WXWebpageObject();
				webPage.webpageUrl = req.mLinkURL;
				request.transaction = buildTransaction("webpage");
				// The thumbnail is encoded to bytes before it is recycled.
				msg.thumbData = BitmapUtil.toByteArray(thumbBitmap, true);
				thumbBitmap.recycle();
				msg.mediaObject = webPage;
				msg.title = mReq.mTitle;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public boolean sendImage(SendMessageToWX.Req request, WXMediaMessage msg) {
		boolean result = true;
		WXImageObject imgObj = null;
		MessageReqImage req;
		try {
			imgObj = new WXImageObject();
			req = (MessageReqImage) mReq;
			Bitmap bitmap = req.getImage();
			if (BitmapUtil.isInvalid(bitmap)) {
				bitmap = VolleyLoader.getInstance().get(ShareUtil.getDefaultCoverPath(), 0, 0);
			}
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_WIDTH, true);
			// A local image is passed by path, a remote one by URL.
			if (req.isLocal()) {
				imgObj.setImagePath(req.mImageURL);
			} else {
				imgObj.imageUrl = req.mImageURL;
			}
			msg.thumbData = BitmapUtil.toByteArray(thumbBitmap, true);
			request.transaction = buildTransaction("img");
			BitmapUtil.recycle(thumbBitmap);
			msg.mediaObject = imgObj;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public boolean sendLink(SendMessageToWX.Req request, WXMediaMessage msg) {
		boolean result = true;
		try {
			MessageReqLink req = (MessageReqLink) mReq;
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = req.mLinkURL;
			request.transaction = buildTransaction("webpage");
			Bitmap bitmap = req.getImage();
			// A link thumbnail is added only when the request has a valid image; no default cover
			// is used.
			if (!BitmapUtil.isInvalid(bitmap)) {
				bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_WIDTH, true);
				msg.thumbData = BitmapUtil.toByteArray(bitmap, true);
			}
			BitmapUtil.recycle(bitmap);
			msg.mediaObject = webPage;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public boolean sendNote(SendMessageToWX.Req request, WXMediaMessage msg) {
		boolean result = true;
		try {
			WXImageObject imgObj = new WXImageObject();
			MessageReqImage req = (MessageReqImage) mReq;
			Bitmap bitmap = req.getImage();
			if (BitmapUtil.isInvalid(bitmap)) {
				bitmap = VolleyLoader.getInstance().get(ShareUtil.getDefaultCoverPath(), 0, 0);
			}
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_WIDTH, true);
			// The image is always passed as a file path here.
			imgObj.setImagePath(req.mImageURL);
			msg.thumbData = BitmapUtil.toByteArray(thumbBitmap, true);
			request.transaction = buildTransaction("img");
			BitmapUtil.recycle(thumbBitmap);
			msg.mediaObject = imgObj;
		} catch (Exception e) {
			ErrorLogger.log(e);
			result = false;
		}
		return result;
	}

	private String buildTransaction(final String type) {
		// The id is the type followed by the current milliseconds, for example "img" plus the
		// timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
