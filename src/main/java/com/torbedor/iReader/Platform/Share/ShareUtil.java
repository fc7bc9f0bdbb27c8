/*
 * Holds the string constants and small helpers the sharing code uses for channel types, message
 * types, positions and request keys, and turns legacy web share requests into share calls.
 * parserOldShare reads the "Data" object of a JSON payload and builds a MessageReqLink for
 * "weiboshare" or a MessageReqBook for "weixinshare". It attaches an extra JSON string with add
 * and hands the request to the Share singleton with ShareEnum.NONE and a ShareStatusBook callback.
 * getDefaultCoverPath writes a bundled drawable into the cache directory and returns that file
 * path.
 */
package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;

import logging.ErrorLogger;

import app.image.BitmapUtil;
import app.image.StringUtils;

import java.util.Random;

import org.json.JSONObject;

public final class ShareUtil {

	public static final String SHARE_TYPE_NAME = "name";
	public static final String SHARE_TYPE_TYPE = "type";
	public static final String SHARE_TYPE_ICONURL = "iconUrl";
	public static final String SHARE_TYPE_SORT = "sort";

	/**
	 * Channel identifiers; the sharers in this package put TYPE_FB, TYPE_GPLUS, TYPE_LINE and
	 * TYPE_INVITE into the "shareType" extra when they start ShareActivity.
	 */
	public static final String TYPE_SINA = "sina", TYPE_TW = "twitter";
	public static final String TYPE_FB = "facebook", TYPE_GPLUS = "google_plus";
	public static final String TYPE_QQZONE = "qq_zone", TYPE_QQ = "qq";
	public static final String TYPE_WXP = "weixin_friend", TYPE_WX = "weixin";
	public static final String TYPE_LINE = "line", TYPE_AP = "alipay";
	public static final String TYPE_SMS = "sms", TYPE_OTHER = "other";
	public static final String TYPE_INVITE = "invite";

	public static String getTypeBook() {
		return "book";
	}

	public static String getTypeNote() {
		return "note";
	}

	public static String getTypeExp() {
		return "readexp";
	}

	public static String getTypeImage() {
		return "image";
	}

	public static final String PSOT_BODY_ID = "id";// 书籍id
	public static final String PSOT_BODY_POS = "pos";
	public static final String PSOT_BODY_WAY = "way";
	public static final String PSOT_BODY_ATTRACT = "attr"; // 书籍引力
	public static final String PSOT_BODY_TIMESTAMP = "timestamp"; // 时间戳
	public static final String PSOT_BODY_MSGTYPE = "type"; // 类型，可以是book/note
	public static final String PSOT_BODY_USERNAME = "user_name";//分享用户昵称
	public static final String PSOT_BODY_OPENUID = "open_uid";//分享用户id
	public static final String PSOT_BODY_SIGN = "sign";//签名
	
	public static String getPosShelf() {
		return "bookshelf";
	}

	public static String getPosBookDetail() {
		return "bookdetail";
	}

	public static String getPosExp() {
		return "exp";
	}

	public static String getPosReadinglast() {
		return "readinglast";
	}

	public static String getPosReading() {
		return "reading";
	}

	public static String getPosReadingMenu() {
		return "readingmenu";
	}

	public static String getPosCloudnote() {
		return "cloudnote";
	}

	public static String getPosBookViewMenu() {
		return "bookviewmenu";
	}

	public static String getPosBookViewDrawMenu() {
		return "drawmenu";
	}

	public static final String WEB_ISEDIT = "isEdit";
	public static final String WEB_SHARE_TYPE = "shareType";
	public static final String WEB_PICURL = "picUrl";
	public static final String WEB_SUMMARY = "summary";
	public static final String WEB_URL = "url";
	public static final String WEB_SPEAKER = "Speaker";
	public static final String WEB_TITLE = "title";
	public static final String WEB_ID = "id";
	public static final String WEB_POS = "pos";
	public static final String WEB_TYPE = "type";
	public static final String WEB_ATTRACT = "attract";
	public static final String defaultWebSpeaker() {
		return "NONE";
	}

	/**
	 * Compares with the "NONE" marker ignoring case, so "none" and "None" also match; null or
	 * empty input returns false before the comparison.
	 */
	public static final boolean isDefaultWebSpeaker(String speaker) {
		if (StringUtils.isEmpty(speaker))
			return false;

		return speaker.equalsIgnoreCase(defaultWebSpeaker());
	}

	public static final String getDefualtCoverStore() {
		return "http://book.img.covers.example/i/l/jpg/200266/0000000.jpg";
	}

	public static final String getDefaultShareURL() {
		return "http://i.bookapp.example/";
	}

	/**
	 * Decodes the notification_cover drawable and saves it under the fixed name
	 * share_DefaultBitmap in the cache directory, returning that path; an empty bitmap returns ""
	 * without writing, and any exception during decode or save also yields "".
	 */
	public static final String getDefaultCoverPath() {
		String ret = "";
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeResource(APP.getResources(), R.drawable.notification_cover);

			if (!BitmapUtil.isEmpty(bmp)) {
				ret = PATH.getCacheDir() + "share_DefaultBitmap";
				BitmapUtil.saveBitmap(bmp, ret);
			}
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

	public static final String getDefault() {
		// nextInt(29) yields 0 to 28, and integer division by 10 maps that to index 0, 1 or 2 (0–9
		// give 0, 10–19 give 1, 20–28 give 2), so index 2 comes up slightly less often and only
		// the first three entries of sinaShareSentence are ever picked.
		String val = APP.getCurrActivity().getResources()
				.getStringArray(R.array.sinaShareSentence)[new Random().nextInt(29) / 10];
		return val;
	}

	/**
	 * Does nothing when type is empty, jsonObj is null or jsonObj has no "Data" object; type is
	 * matched ignoring case, and any exception from building the JSON, parsing the bid or onShare
	 * is logged and shown as the share_fail toast.
	 */
	public static final void parserOldShare(String type, JSONObject jsonObj) {
		if (StringUtils.isEmpty(type) || jsonObj == null)
			return;
		
		JSONObject data = jsonObj.optJSONObject("Data");
		if (data == null)
			return;
		
		try {
			MessageReqLink req = null;
			if (type.equalsIgnoreCase("weiboshare")) {
				String content = data.optString("content","");
				String url = data.optString("contenturl","");
				String shareType = data.optString("sharetype","");
				
				// sharetype "1" becomes "sign", "2" becomes "dashi", and anything else, including
				// a missing value, gives an empty sub_type.
				String showType = shareType.equals("1") ? "sign" : shareType.equals("2") ? "dashi":"";
				req = new MessageReqLink("书城分享", content, content, "bookshop", "activity", url, "");
				// The extra is serialized to a string before add, e.g. sharetype "1" gives
				// {"sub_type":"sign"}.
				JSONObject ex = new JSONObject();
				ex.put("sub_type", showType);
				req.add(ex.toString());
			} else if (type.equalsIgnoreCase("weixinshare")) {

				// A missing or non-numeric bid throws here. The catch below logs it and tells the
				// user that nothing was shared.
				int bid = Integer.valueOf(data.optString("bid",""));
				String bookName = data.optString("bookName","");
				String bookAuthor = data.optString("bookAuthor","");
				String bookPicUrl = data.optString("bookPicUrl","");
				String bookUrl = data.optString("bookUrl","");
				// bookName fills three constructor positions, and mBookName and mAuthor are set
				// afterward on the cast request; missing bookUrl and bookPicUrl default to "".
				req = new MessageReqBook(bookName,bookName,bookName, "bookshop", "book", bookUrl, bookPicUrl, "");
				((MessageReqBook) req).mBookName = bookName;
				((MessageReqBook) req).mAuthor = bookAuthor;
				// The extra JSON carries the parsed bid as a number and a fixed version tag, e.g.
				// bid "1024" gives id 1024 and version "3.3_ed".
				JSONObject book = new JSONObject();
				book.put("id", bid);
				book.put("version", "3.3_ed");
				req.add(book.toString());
			}
			// Whatever activity is current at this moment is the one passed to Share.
			Share.getInstance().onShare(APP.getCurrActivity(), ShareEnum.NONE, req, new ShareStatusBook());
		} catch (Exception e) {
			ErrorLogger.log(e);
			APP.showToast(R.string.share_fail);
		}
	}

}
