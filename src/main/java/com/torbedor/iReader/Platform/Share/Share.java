/*
 * Keeps one process-wide sharing coordinator that turns a share request into a platform-specific
 * ShareBase stored in mBase and then drives it through login, edit or direct share. init reads a
 * JSON array of share types from the bundled share.cfg asset and keeps it sorted by its sort
 * value. shareWeb builds a MessageReq from a JSON parameter object, downloading the preview image
 * first for image requests, and then hands it to onShare. The onShare*Success methods let platform
 * result handlers report completion, and each forwards to mBase only when the stored request's
 * enum matches that platform. Since mBase is replaced on every share, onEditedShare and the
 * success methods act on whichever share was started last.
 */
package com.torbedor.iReader.Platform.Share;

import logging.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import app.image.StringUtils;
import http.HttpApiClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Share {

	private List<ShareType> mShareTypes;
	/**
	 * Orders share types ascending by mSort, so sorts 3, 1, 2 end up as 1, 2, 3; entries with
	 * equal sort keep their file order because Collections.sort is stable.
	 */
	private Comparator<ShareType> mComparator = new Comparator<ShareType>() {
		@Override
		public int compare(ShareType lhs, ShareType rhs) {
			return lhs.mSort > rhs.mSort ? 1 : lhs.mSort < rhs.mSort ? -1 : 0;
		}
	};
	/**
	 * Volatile is needed for the double-checked locking in getInstance, so another thread never
	 * sees a reference to a partly built instance.
	 */
	private static volatile Share mInstance;
	/**
	 * Platform handler for the most recent share; null until the first onShare runs, and
	 * overwritten by each later one.
	 */
	ShareBase mBase;

	private Share() {

	}

	/**
	 * The outer check skips the lock once the instance exists; the inner check stops two threads
	 * that both passed the outer check from each creating one.
	 */
	public final static Share getInstance() {
		if (mInstance == null) {
			synchronized (Share.class) {
				if (mInstance == null) {
					mInstance = new Share();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Parses the config into mShareTypes; any exception is logged and swallowed, and a failure
	 * partway through the loop leaves a partly filled, unsorted list.
	 */
	public synchronized void init(Context context) {
		String str = "";
		InputStream is = null;
		ByteArrayOutputStream out = null;
		JSONArray data;
		try {
			int len = 0;
			byte[] b = new byte[4096];

			if (StringUtils.isEmpty("")) {
				AssetManager assets = context.getAssets();
				is = assets.open("share.cfg");
				out = new ByteArrayOutputStream();
				// Copies the stream in 4096-byte chunks until read returns -1.
				while ((len = is.read(b, 0, b.length)) > 0) {
					out.write(b, 0, len);
				}
				if (out.size() > 0) {
					// An empty file leaves str empty, so parsing is skipped and mShareTypes keeps
					// its previous value, null on the first call.
					str = new String(out.toByteArray(), "UTF-8");
				}
			}

			if (!StringUtils.isEmpty(str)) {
				data = new JSONArray(str);
				int length = data == null ? 0 : data.length();
				mShareTypes = new ArrayList<ShareType>(length);
				LOG.I("TEST", data.toString());
				JSONObject item;
				String name, type, iconURL;
				int sort;
				ShareType shareType;
				for (int i = 0; i < length; i++) {
					item = data.getJSONObject(i);
					// name and iconUrl are optional and default to empty, while a missing type or
					// sort makes getString or getInt throw and aborts the rest of the list.
					name = item.optString("name", "");
					type = item.getString("type");
					sort = item.getInt("sort");
					iconURL = item.optString("iconUrl", "");
					shareType = new ShareType();
					// Stored lowercase, so a type of "Weixin" is kept as "weixin".
					shareType.mType = type.toLowerCase();
					shareType.mSort = sort;
					shareType.mIconUrl = iconURL;
					shareType.mName = name;
					mShareTypes.add(shareType);
				}
				if (mShareTypes.size() > 0) {
					Collections.sort(mShareTypes, mComparator);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			FILE.close(is);
			 FILE.close(out);
		}
	}

	/**
	 * Sets the request's enum, then picks the handler on the UI thread, so mBase may not be
	 * assigned yet when this method returns.
	 */
	public final synchronized void onShare(final Activity activity, ShareEnum shareEnum, MessageReq messageReq, final IShareStatus iStatus) {
		// A null activity means nothing happens, not even a status callback.
		if(activity != null) {
			messageReq.mEnum = shareEnum;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					String shareTypeValue = "";
					// shareTypeValue is only the label for the web_share event, and WEIBO, SMS and
					// WEIXIN_FRIEND leave it empty. WEIXIN sets it and then falls through, so both
					// WeChat variants build a SharingWX.
					switch (messageReq.mEnum) {
					case WEIXIN:
						shareTypeValue = "weixin";
					case WEIXIN_FRIEND:
						Share.this.mBase = new SharingWX(activity, messageReq);
						BEvent.gaEvent("ActivityBookShelf", "share_types", "share_types_wechat", null);
						break;
					case WEIBO:
						Share.this.mBase = new SharingSina(activity, messageReq);
						break;
					case OTHER:
						shareTypeValue = "other";
						Share.this.mBase = new SharingOther(activity, messageReq);
						BEvent.gaEvent("ActivityBookShelf", "share_types", "share_types_more", null);
						break;
					case SMS:
						Share.this.mBase = new SharingSMS(activity, messageReq);
						break;
					case GPLUS:
						shareTypeValue = "google+";
						Share.this.mBase = new SharingGPlus(activity, messageReq);
						BEvent.gaEvent("ActivityBookShelf", "share_types", "share_types_g+", null);
						break;
					case FB:
						shareTypeValue = "fb";
						Share.this.mBase = new SharingFB(activity, messageReq);
						BEvent.gaEvent("ActivityBookShelf", "share_types", "share_types_fb", null);
						break;
					case LINE:
						shareTypeValue = "line";
						Share.this.mBase = new SharingLine(activity, messageReq);
						BEvent.gaEvent("ActivityBookShelf", "share_types", "share_types_line", null);
						break;
					case INVITE:
						shareTypeValue = "invite";
						Share.this.mBase = new SharingInvite(activity, messageReq);
						BEvent.gaEvent("ActivityBookShelf", "share_types", "share_types_mail", null);
						break;
					case COURTYARD:
						shareTypeValue = "courtyard";
						Share.this.mBase = new ShareCourtyard(activity, messageReq);
						break;
					case QQ:
					case QQ_ZONE:
					case ALIPAY:
					default:
						// Types without a handler here, including NONE, report status 7 and return
						// without replacing mBase.
						if(iStatus != null)
							iStatus.onShareStatus(messageReq, 7, "请选择分享的类型");
						return;
					}
					// Only requests from shareWeb carrying attract.shareType log this, e.g.
					// shareType "book", shareId "12" and FB give action "shareActive_book_id_12"
					// and label "shareType_fb".
					if(!TextUtils.isEmpty(messageReq.mAttrShareType)) {
						BEvent.gaEvent("web_share", "shareActive_" + messageReq.mAttrShareType + "_id_" + messageReq.mAttrShareId, "shareType_" + shareTypeValue, null);
					}
					// The listener is set before the flow starts so author, onEdit or onShare on
					// the handler can report back.
					Share.this.mBase.setIShareStatus(iStatus);
					Share.this.onShare();
				}
			});
		}
	}

	/**
	 * Reuses the handler from the last onShare with a new request, skipping the edit step; mBase
	 * must already be set, as it is used without a null check.
	 */
	public final synchronized void onEditedShare(Activity activity, MessageReq messageReq, final IShareStatus iStatus) {
		mBase.mReq = messageReq;
		mBase.setIShareStatus(iStatus);
		if (!mBase.isSessionValid()) { // seesion 过期
			mBase.author();
		} else if (mBase.isSessionValid()) { // seesion 未过期 直接分享
			mBase.onShare();
		}
	}

	/**
	 * Both WeChat variants are accepted because both are handled by SharingWX.
	 */
	public synchronized void onShareWxSuccess() {
		if(mBase != null && mBase.mReq != null && (mBase.mReq.mEnum == ShareEnum.WEIXIN || mBase.mReq.mEnum == ShareEnum.WEIXIN_FRIEND))
			mBase.onSuccess();
	}
	
	public synchronized void onShareFBSuccess() {
		if(mBase != null && mBase.mReq != null && mBase.mReq.mEnum == ShareEnum.FB)
			mBase.onSuccess();
	}
	
	public synchronized void onShareGPLUSSuccess() {
		if(mBase != null && mBase.mReq != null && mBase.mReq.mEnum == ShareEnum.GPLUS)
			mBase.onSuccess();
	}
	
	public synchronized void onShareLineSuccess() {
		if(mBase != null && mBase.mReq != null && mBase.mReq.mEnum == ShareEnum.LINE)
			mBase.onSuccess();
	}
	
	public synchronized void onInviteSuccess() {
		if(mBase != null && mBase.mReq != null && mBase.mReq.mEnum == ShareEnum.INVITE)
			mBase.onSuccess();
	}
	
	public synchronized void onShareApSuccess() {
		if(mBase != null && mBase.mReq != null && mBase.mReq.mEnum == ShareEnum.ALIPAY)
			mBase.onSuccess();
	}

	/**
	 * 按JSON参数构建分享请求并分享
	 * 
	 * @param activity
	 * @param params
	 * @param iStatus
	 */
	public void shareWeb(final Activity activity, JSONObject params, final IShareStatus iStatus) {
		// A missing title or shareType throws and the catch drops the share silently, with no
		// status callback.
		try {
			String title = params.getString("title");
			String summary = params.optString("summary", "");
			String url = params.optString("url", "");
			String previewURL = params.optString("picUrl", "");
			String shareType = params.getString("shareType");
			boolean isEdit = params.optBoolean("isEdit", false);
			boolean hasSpeaker = params.has("Speaker");
			String speaker = params.optString("Speaker", "");
			JSONObject att = params.optJSONObject("attract");
			// attract is optional; every field read from it defaults to an empty string.
			String msgType = att == null ? "" : att.optString("type", "");
			String pos = att == null ? "" : att.optString("pos", "");
			String attrShareType = att == null ? "" : att.optString("shareType", "");
			String attrShareId = att == null ? "" : att.optString("shareId", "");
			
			BEvent.event("storeShare", (att == null)? "" : att.toString());

			MessageReq req;
			// The request class follows attract.type: book, image, otherwise a link when url is
			// non-empty, otherwise a plain request.
			if (msgType.equalsIgnoreCase(ShareUtil.getTypeBook())) {
				req = new MessageReqBook(title, summary, summary, pos, msgType, url, previewURL, "");
			} else if (msgType.equalsIgnoreCase(ShareUtil.getTypeImage())) {
				req = new MessageReqImage(title, summary, summary, pos, msgType, previewURL);
			} else if (!StringUtils.isEmpty(url)) {
				req = new MessageReqLink(title, summary, summary, pos, msgType, url, previewURL);
			} else {
				req = new MessageReq(title, summary, summary, pos, msgType);
			}
			req.mAttrShareType = attrShareType;
			req.mAttrShareId = attrShareId;
			// A present but empty Speaker gets the default speaker; an absent key leaves mSpeaker
			// untouched.
			if (hasSpeaker)
				req.mSpeaker = StringUtils.isEmpty(speaker) ? ShareUtil.defaultWebSpeaker() : speaker;
			JSONObject jsonObject = att == null ? null : att.optJSONObject("attr");
			if (jsonObject != null)
				req.add(jsonObject.toString());
			// shareType is matched case-insensitively, so "Facebook" gives FB; an unmatched value
			// stays NONE and ends in onShare's default branch.
			ShareEnum shareEnum = ShareEnum.NONE;
			if (shareType.equalsIgnoreCase("sina")) {
				shareEnum = ShareEnum.WEIBO;
				// The edit screen is hidden unless isEdit is true; the other platforms keep
				// isHideEdit as the request class set it.
				req.isHideEdit = !isEdit;
			} else if (shareType.equalsIgnoreCase("qq")) {
				shareEnum = ShareEnum.QQ;
			} else if (shareType.equalsIgnoreCase("qq_zone")) {
				shareEnum = ShareEnum.QQ_ZONE;
			} else if (shareType.equalsIgnoreCase("weixin")) {
				shareEnum = ShareEnum.WEIXIN;
			} else if (shareType.equalsIgnoreCase("weixin_friend")) {
				shareEnum = ShareEnum.WEIXIN_FRIEND;
			} else if (shareType.equalsIgnoreCase("sms")) {
				shareEnum = ShareEnum.SMS;
			} else if (shareType.equalsIgnoreCase("alipay")) {
				shareEnum = ShareEnum.ALIPAY;
			} else if (shareType.equalsIgnoreCase("other")) {
				shareEnum = ShareEnum.OTHER;
			} else if (shareType.equalsIgnoreCase("google_plus")) {
				shareEnum = ShareEnum.GPLUS;
			} else if (shareType.equalsIgnoreCase("facebook")) {
				shareEnum = ShareEnum.FB;
			} else if (shareType.equalsIgnoreCase("line")) {
				shareEnum = ShareEnum.LINE;
			} else if (shareType.equalsIgnoreCase("invite")) {
				shareEnum = ShareEnum.INVITE;
			}
			

			req.mEnum = shareEnum;
			// Only image requests with a preview URL need a local file first; all others share
			// immediately.
			if (StringUtils.isEmpty(previewURL) || !(req instanceof MessageReqImage)) {
				onShare(activity, shareEnum, req, iStatus);
			} else {
				final MessageReqImage image = (MessageReqImage) req;
				// The file name is the URL string's hashCode under the cache dir, so sharing the
				// same URL again finds the file and skips the download.
				final String cachePath = PATH.getCacheDir() + image.mImageURL.hashCode();
				if (FILE.isExist(cachePath)) {
					image.mImageURL = cachePath;
					onShare(activity, shareEnum, req, iStatus);
				} else {
					final HttpApiClient httpClient = new HttpApiClient();
					httpClient.setListener(new HttpEventListener() {
						@Override
						public void onHttpEvent(HttpTask task, int msgType, Object obj) {
							// 7: 下载完成, 0: 下载失败
							if (msgType == 7) {
								APP.hideProgressDialog();
								// A completed download whose file is missing shows a failure toast
								// and never shares; iStatus is not told in either failure path.
								if (!FILE.isExist(cachePath)) {
									APP.showToast(R.string.share_fail);
								} else {
									image.mImageURL = cachePath;
									onShare(activity, image.mEnum, image, iStatus);
								}
							} else if (msgType == 0) {
								APP.hideProgressDialog();
								APP.showToast(R.string.share_fail);
							}
						}
					});
					// Cancelling the loading dialog aborts the download.
					APP.showCancelableDialog(APP.getString(R.string.tip_loading), new APP.CancelListener() {
						public void onCancel(Object obj) {
							httpClient.cancel();
						}
					}, null);
					httpClient.download(image.mImageURL, cachePath);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Logs a share01 event whose way is the enum name, such as "FB"; a logging failure is ignored
	 * so the share still proceeds.
	 */
	final void onShare() {
		try {
			String pos = mBase.mReq.mPos;
			String type = mBase.mReq.mMsgType;
			String way = String.valueOf(mBase.mReq.mEnum);
			
			JSONObject json = new JSONObject();
			json.put("pos", pos);
			json.put("type", type);
			json.put("way", way);
			
			BEvent.event("share01", json.toString());
		}catch(Exception e) {
			
		}
		// Invalid session leads to author; a valid one opens the editor unless isHideEdit is set,
		// in which case it shares directly.
		if (!mBase.isSessionValid()) { // seesion 过期
			mBase.author();
		} else if (mBase.isSessionValid() && !mBase.mReq.isHideEdit) { // seesion未过期
			mBase.onEdit();
		} else if (mBase.isSessionValid()) {
			mBase.onShare();
		}
	}

	/**
	 * Returns the stored list itself, or null if init never parsed a non-empty config.
	 */
	public synchronized List<ShareType> getShareTypes() {
		return mShareTypes;
	}

	public final synchronized void recycle() {

	}
    
	 /**
	  * Shares a fixed app link through FB on the current activity with a fresh ShareStatus
	  * listener.
	  */
	 public void shareApp2FB() {
	    	MessageReqLink request = new MessageReqLink("Share iReader", "Download iReader App", "iReader App details", ShareUtil.getPosExp(), ShareUtil.getTypeExp(), "https://play.google.com/store/apps/details?id=com.example.app", "http://images.example/app/static/i/sign-in.jpg");
	    	Share.getInstance().onShare(APP.getCurrActivity(), ShareEnum.FB, request, new ShareStatus());
	 }

}
