/*
 * Turns a book or link request into InviteParams carrying a deep link back into the app, and opens
 * ShareActivity with shareType "invite" to send it. The params reach that activity through the
 * static ShareActivity.mInviteMsgBean, which is set just before the activity starts.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.invite.InviteParams;

import org.json.JSONObject;

import app.image.StringUtils;

import logging.ErrorLogger;

public class SharingInvite extends ShareBase {

	protected SharingInvite(Context ctx, MessageReq msg) {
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
		// A null request, or any type other than book or link, returns without starting anything;
		// exceptions are only logged.
		if (mReq == null) {
			return;
		}

		try {
			InviteParams params = new InviteParams();
			String action;
			if (mReq instanceof MessageReqBook) {
				MessageReqBook book = (MessageReqBook) mReq;
				// The book action is built by string concatenation, e.g. mBookId 42 gives
				// {"Action":"bdetail","bid":42}.
				action = "{\"Action\":\"bdetail\",\"bid\":" + book.mBookId + "}";
				String deepLink = getDeepLink(action);

				params.setTitle(APP.getString(R.string.invite_book_title));
				params.setMessage(String.format(APP.getString(
						R.string.invite_book_message),
						StringUtils.safeText(book.mBookName)));
				params.setDeepLink(deepLink);
				params.setCallToAction(APP.getString(R.string.invite_book_calltext));
            } else if (mReq instanceof MessageReqLink) {
				MessageReqLink link = (MessageReqLink) mReq;
				// The link action is built with JSONObject, so the url is quoted as a JSON string
				// value.
				action = new JSONObject().put("Action", "web").put("url", link.mLinkURL).toString();
				String deepLink = getDeepLink(action);

				params.setTitle(link.mTitle);
				params.setMessage(link.mContent);
				params.setDeepLink(deepLink);
				params.setImageUrl(link.mImageURL);
				params.setCallToAction(APP.getString(R.string.invite_app_calltext));
            } else {
                return;
            }

            Intent shareIntent = new Intent(APP.getCurrActivity(), ShareActivity.class);
            shareIntent.putExtra("shareType", ShareUtil.TYPE_INVITE);
            ShareActivity.mInviteMsgBean = params;
            APP.startActivity(shareIntent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static String getDeepLink(String action) {
        return "ireader://oversea?param=" + action + "&endkey=0";
	}
}
