/*
 * Acts as a short-lived relay: callers store a payload in one of the public static fields and
 * start this activity with a shareType extra. onCreate picks the matching private method, which
 * copies the payload and, for FB, GPLUS and LINE, clears the static so it is used once.
 * onActivityResult maps the returned request code to the matching Share success method and then
 * finishes.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.u_2;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import logging.ErrorLogger;
import app.invite.InviteManager;
import app.invite.InviteParams;

/**
 * Starts third-party platform shares and forwards their results to {@link Share}.
 */
public class ShareActivity extends Activity {

	/**
	 * Created only for facebook shares, so results reach the FB callback.
	 */
	private CallbackManager mFBCallbackManager;
	public static ShareContent FB_SHARECONTENT;
	public static Intent GPLUS_INTENT;
	/**
	 * Request codes tell onActivityResult which launched screen returned.
	 */
	private static int REQUEST_GPLUS_CODE = 1012;
	public static String LINE_SHARE_TYPE;
	public static String LINE_SHARE_CONTENT;
	private static int REQUEST_LINE_CODE = 1013;
	public static InviteParams mInviteMsgBean;
	private String mShareType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An unknown or missing shareType matches no branch and nothing is launched.
		mShareType = getIntent().getStringExtra("shareType");
		if ("facebook".equals(mShareType)) {
			shareFB();
		} else if ("google_plus".equals(mShareType)) {
			shareGPLUS();
		} else if ("line".equals(mShareType)) {
			shareLine();
		} else if ("invite".equals(mShareType)) {
			shareInvite();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the FB callback manager and InviteManager before the request code
		// is checked.
		if (mFBCallbackManager != null) {
			mFBCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
		InviteManager.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is reported; code 4102 maps to invite success.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_GPLUS_CODE) {
				Share.getInstance().onShareGPLUSSuccess();
			} else if (requestCode == REQUEST_LINE_CODE) {
				Share.getInstance().onShareLineSuccess();
			} else if (requestCode == 4102) {
				Share.getInstance().onInviteSuccess();
			}
		}
		// Finishes after any result, successful or not.
		finish();
	}

	/**
	 * Sharing facebook
	 */
	private void shareFB() {
		if (FB_SHARECONTENT != null) {
			try {
				mFBCallbackManager = CallbackManager.Factory.create();
				ShareContent content = FB_SHARECONTENT;
				// Cleared right after copying so a later launch cannot resend stale content.
				FB_SHARECONTENT = null;
				u_2 shareDialog = new u_2(this);
				// Only onSuccess reports back; errors and cancels are ignored here.
				shareDialog.a(mFBCallbackManager, new FacebookCallback<Sharer.Result>() {
					@Override
					public void onError(FacebookException error) {
					}

					@Override
					public void onSuccess(Sharer.Result result) {
						Share.getInstance().onShareFBSuccess();
					}

					@Override
					public void onCancel() {
					}
				});
				shareDialog.b(content);
			} catch (Exception e) {
				ErrorLogger.log(e);
				APP.showToast(R.string.share_fail);
			}
		}
	}

	/**
	 * Sharing google+
	 */
	private void shareGPLUS() {
		if (GPLUS_INTENT != null) {
			try {
				Intent intent = GPLUS_INTENT;
				GPLUS_INTENT = null;
				startActivityForResult(intent, REQUEST_GPLUS_CODE);
			} catch (ActivityNotFoundException e) {
				// Not installed google+
				ErrorLogger.log(e);
				APP.showToast(R.string.google_plus_not_installed);
			} catch (Exception e) {
				ErrorLogger.log(e);
				APP.showToast(R.string.share_fail);
			}
		}
	}
	
	/**
	 * Sharing line
	 */
	private void shareLine() {
		// Both values must be non-empty, otherwise nothing is launched.
		if (!TextUtils.isEmpty(LINE_SHARE_TYPE) && !TextUtils.isEmpty(LINE_SHARE_CONTENT)) {
			try {
				String shareType = LINE_SHARE_TYPE;
				String shareCon = LINE_SHARE_CONTENT;
				LINE_SHARE_CONTENT = null;
				LINE_SHARE_TYPE = null;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String str = ("line://msg/" + shareType + "/" + shareCon);
				intent.setData(Uri.parse(str));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, REQUEST_LINE_CODE);
			} catch (ActivityNotFoundException e) {
				// Not installed Line
				ErrorLogger.log(e);
				APP.showToast(R.string.Line_not_installed);
			} catch (Exception e) {
				ErrorLogger.log(e);
				APP.showToast(R.string.share_fail);
			}
		}
	}
	
	/**
	 * Sharing Invite
	 */
	private void shareInvite() {
		if(mInviteMsgBean != null) {
			try {
				InviteManager.shareInvite(this, mInviteMsgBean);
			} catch (Exception e) {
				ErrorLogger.log(e);
				APP.showToast(R.string.share_fail);
				// Finished here because no result will arrive to trigger the finish in
				// onActivityResult.
				finish();
			}
		}
	}

}
