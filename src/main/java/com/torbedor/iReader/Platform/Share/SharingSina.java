/*
 * Posts a share request to Weibo over HTTPS. onShare picks a link from the request; a non-empty
 * link is first sent to the short-URL endpoint, whose listener swaps mLinkURL for the short form
 * and then calls share(), while an empty link goes straight to share(). share() builds the status
 * text so that text, mention and link fit the length limit, then picks the endpoint from the
 * request's image URL and routes the reply through handleResponse to onSuccess or onFail. author()
 * starts the Weibo login, and the bind callback then opens the editor or shares directly. mLinkURL
 * is the state shared by onShare, the short-URL listener and share().
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountBindListener;
import com.torbedor.iReader.account.SubmitClickListener;
import com.torbedor.iReader.account.AccountChangeListener;
import com.torbedor.iReader.account.ThirdPartyAuthHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import app.image.StringUtils;

import app.share.SnsShare;

import http.HttpsClient;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SharingSina extends ShareBase {
	private static final String SINA_SHORT_URL = "https://api.weibo.com/2/short_url/shorten.json";
	private static final String SINA_UPDATE_URL = "https://api.weibo.com/2/statuses/update.json";
	public static final String SINA_UPLOAD_URL = "https://upload.api.weibo.com/2/statuses/upload.json";
	private static final String SINA_UPLOAD_URL_TEXT = "https://api.weibo.com/2/statuses/upload_url_text.json";
    /**
     * Weibo status limit; checkContentLength trims the text so that text, mention and link
     * together stay within it.
     */
    private static final int SHARE_CONTENT_MAX_LENGTH = 140;
    private static final String PARAMS_LONGURL = "url_long";
	private static final String PARAMS_STATUS = "status";
	private static final String PARAMS_TOKEN = "access_token";

	/**
	 * Set by onShare, replaced by the short URL on success, read by share(); share() turns null
	 * into "".
	 */
	String mLinkURL;
	/**
	 * Handles the short-URL reply. Event 5 with a non-empty short URL stores it and shares. Event
	 * 5 with no usable URL, and event 0, report failure code 2. Any other event is ignored.
	 */
	private OnHttpsEventListener mEventListener = new OnHttpsEventListener() {

		@Override
		public void onHttpEvent(int event, Object object) {
			switch (event) {
			case 5: {
				String strRet = (String) object;
				String strTiny = parserFinishURL(strRet);
				if (!StringUtils.isEmpty(strTiny)) {
					mLinkURL = strTiny;
					share();
					break;
				}
			}
			// no short URL: reported as a network failure
			case 0: {
	            // Falls back to the application's string resources when no Context was given.
	            String strMsg = mCtx==null ? APP.getString(R.string.tip_net_error) : mCtx.getString(R.string.tip_net_error);
				onFail(2, strMsg);
			}
				break;

			}
		}
	};

	private AccountChangeListener mAccountChangeCallback = new AccountChangeListener() {

		@Override
		public boolean onBeforeAccountChange(String sourceUserName, String newUserName) {
			// Allows the change only when there was no previous user or the name stays the same;
			// "a" to "b" returns false.
			return StringUtils.isBlank(sourceUserName)
					|| (!StringUtils.isBlank(sourceUserName) && sourceUserName
							.equals(newUserName));
		}

		@Override
		public boolean onAfterAccountChange(String sourceUserName, String newUserName) {
			return true;
		}

	};

	private AccountBindListener mIBundingAccountCallback = new AccountBindListener() {

		@Override
		public void onBundStart() {

		}

		@Override
		public void onBundComplete(boolean cancel, int platform) {
			// A toast shows only for a failed login that was not cancelled. After a valid login,
			// isHideEdit picks a direct share over the editor.
			if (!isSessionValid() && !cancel) {
				APP.showToast(R.string.authorize_failure);
			} else if (isSessionValid()) {
				if (!mReq.isHideEdit) {
					onEdit();
				} else {
					onShare();
				}
			}
		}

		@Override
		public void onBundCancel() { 

		}

	};

	public SharingSina(Context context, MessageReq req) {
		super(context, req);
	}

	@Override
	public boolean isSessionValid() {
		return SnsShare.isSnsAvailable(mCtx, "weibo");
	}
 
	@Override
	public void onShare() { 
		if (mReq instanceof MessageReqBook) {
			mLinkURL = ((MessageReqBook) mReq).mLinkURL;
			if (StringUtils.isEmpty(mLinkURL)) {
				mLinkURL = ShareUtil.getDefaultShareURL();
			}
		} else if (mReq instanceof MessageReqLink) {
			mLinkURL = ((MessageReqLink) mReq).mLinkURL;
		} else if (mReq instanceof MessageReqNote) {

		} else if (mReq instanceof MessageReqImage) {

		}
		if (StringUtils.isEmpty(mLinkURL)) {
			share();
		} else { 
			parserURL(mLinkURL);
		}
	}
 
	private void parserURL(String longURL) {
		String[] params = new String[] { longURL };
		LinkedHashMap<String, String> mapParms = new LinkedHashMap<String, String>();
		// The stored Weibo token authorizes the call; the reply arrives in mEventListener, which
		// continues with share().
		String access_token = SnsShare.loadAuthValue(mCtx, "weibo");
		mapParms.put(PARAMS_TOKEN, access_token);
		mapParms.put(PARAMS_LONGURL, params[0]);
		HttpsClient httpClient = new HttpsClient(mEventListener);
		httpClient.post(SINA_SHORT_URL, mapParms); 
	} 

	final void share() {
		// Keeps the concatenation below from appending the text "null".
		if (null == mLinkURL) {
			mLinkURL = "";
		}
		int linkLenght = StringUtils.isEmpty(mLinkURL) ? 0 : mLinkURL
				.length();
		StringBuilder sb = new StringBuilder();
		String speaker;
        // The default web speaker gives no prefix, an empty speaker gives the stock share text,
        // and any other speaker is used as given.
        if (ShareUtil.isDefaultWebSpeaker(mReq.mSpeaker)) {
            speaker = "";
        } else if (StringUtils.isEmpty(mReq.mSpeaker)) {
            speaker = mCtx.getString(R.string.read_share_content);
        } else {
            speaker = mReq.mSpeaker;
        }
		sb.append(speaker).append(mReq.mContent);
		// Room is reserved for the link plus the 15-character mention. With a 20-character link,
		// 35 is reserved and the budget is 105, so a 120-character text becomes 102 characters
		// plus "...", and 105 + 35 = 140.
		mReq.mContent = checkContentLength(sb.toString(), linkLenght
				+ "@ExampleReader ".length());
		mReq.mContent = mReq.mContent + "@ExampleReader " + mLinkURL;
		LinkedHashMap<String, String> mapsParms = handlerResult(mCtx,
				mReq.mContent);
		HttpsClient client = new HttpsClient(new OnHttpsEventListener() {

			@Override
			public void onHttpEvent(int event, Object object) {
                // Starts at 2 so event 0 reports failure code 2. After event 5 it holds 1 or 2
                // from handleResponse.
                int status = 2;
				switch (event) {
				case 5: {
					String response = (String) object;
					LOG.I("LOG", response);
					status = handleResponse(response);
					if (status == 0) {
						onSuccess();
						break;
					}
				}
				// an error response is reported like a network failure
				case 0: {
					// Without a Context the failure is not reported.
					if (mCtx != null){
						onFail(status,mCtx.getString(R.string.tip_net_error));
					}
                    break;
				}
				default:
					break;
				}
			}
		});
		String url = "";
		if (mReq instanceof MessageReqBook) {
			url = ((MessageReqBook) mReq).mImageURL;
		} else if (mReq instanceof MessageReqImage) {
			url = ((MessageReqImage) mReq).mImageURL;
		} else if (mReq instanceof MessageReqLink) {
			url = ((MessageReqLink) mReq).mImageURL;
		} else if (mReq instanceof MessageReqNote) {
			url = ((MessageReqNote) mReq).mImageURL;
		}

		// No image posts plain text. An http(s) image URL is passed as the "url" parameter.
		// Anything else is uploaded as a local file, with the last flag true unless the message
		// type is book.
		if (StringUtils.isEmpty(url)) {
			client.post(SINA_UPDATE_URL, mapsParms);
		} else if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
			mapsParms.put("url", url);
			client.post(SINA_UPLOAD_URL_TEXT, mapsParms);
		} else {
			client.upload(SINA_UPLOAD_URL, url,
					mapsParms, !mReq.mMsgType.equals(ShareUtil.getTypeBook()));
		}
	}

	private LinkedHashMap<String, String> handlerResult(Context context,
			String result) {
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		String access_token = SnsShare.loadAuthValue(mCtx, "weibo");
		param.put(PARAMS_TOKEN, access_token);
		param.put(PARAMS_STATUS, result);
		return param;
	}

	final int handleResponse(String reqResult) {
		// Returns 0 when the reply has no error_code, 1 for error code 20019, and 2 for any other
		// error code or for JSON that fails to parse.
		int result = 2;
		try {
			JSONObject json = new JSONObject(reqResult);
			if (json.has("error_code")) {
				if (json.getString("error_code").equals("20019")) {
					result = 1;
				}
			} else {
				result = 0;
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	private String checkContentLength(String sendText, int urlLength) {
		// Text longer than 140 minus urlLength is cut to 3 characters below that budget and ends
		// with "...", so the result is exactly the budget long.
		int len = sendText.length();
		int totalLen = SHARE_CONTENT_MAX_LENGTH;
		totalLen -= urlLength;
		StringBuilder result = new StringBuilder();
		int lenMax = 0;
		if (len > totalLen) {
			lenMax = totalLen;
			lenMax -= 3;
			result.append(sendText.substring(0, lenMax));
			result.append("...");
		} else {
			result.append(sendText);
		}
		return result.toString();
	}

	final String parserFinishURL(String jsonData) {
		// Reads the first entry of "urls". It returns url_short only when that entry's result is
		// "true", null otherwise, and "" after a JSON error.
		String data = null;
		try {
			JSONObject pObject = new JSONObject(jsonData);
			JSONObject responseJson = pObject.getJSONArray("urls").getJSONObject(0);
			if ("true".equals(responseJson.getString("result"))) {
				data = responseJson.getString("url_short");
			}
		} catch (JSONException e) {
			ErrorLogger.log(e);
			data = "";
		}
		return data;
	}

	@Override
	public void author() { 
		// Both the bind and the account-change callbacks must be set before login, so the result
		// reaches mIBundingAccountCallback.
		SubmitClickListener callbacks = new SubmitClickListener();
		callbacks.setListener(mIBundingAccountCallback);
		callbacks.setChangeListener(mAccountChangeCallback);
		new ThirdPartyAuthHelper(callbacks).login(mCtx, "weibo");
	}

}
