/*
 * Grants another installed app access to the signed-in account. onCreate reads the caller's app
 * id, package name, signature and auth flags from the intent, and fails at once if any of the
 * first three is empty. Otherwise it shows the grant screen, or first launches LoginActivity and
 * waits for its result. The grant screen then starts either a token request or a background
 * runnable, and markGranted collects completed steps. finishWithResult reports each outcome to
 * AccountService under its lock.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountService;
import com.torbedor.iReader.account.AuthCallback;
import com.torbedor.iReader.account.AuthRequester;
import com.torbedor.iReader.account.AuthToken;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.PackageUtil;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;

import logging.ErrorLogger;

public class AuthorActivity extends Activity {
    public static final int FLAG_NONE    = 0;
    public static final int FLAG_LOGIN   = 1;
    /**
     * FLAG_ACCOUNT is the same bit as FLAG_LOGIN, so FLAG_DONE is 1 | 2 = 3. Both the login bit
     * and the request bit must be granted before markGranted finishes with success.
     */
    public static final int FLAG_ACCOUNT = FLAG_LOGIN;
    public static final int FLAG_REQUEST = 2;
    public static final int FLAG_DONE    = FLAG_ACCOUNT | FLAG_REQUEST;

    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_PACKAGE_SIGN = "packageSign";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_SHOW_LOGIN = "showLogin";
    public static final String EXTRA_AUTH_FLAG = "authFlag";

    private static final String AUDIO_APP_PACKAGE = "com.example.audiobooks";
    private static final String EMPTY_STRING = "";

    /**
     * Posted once in onCreate, TIMEOUT_MS after start, to the AuthorHandler bound to this
     * activity.
     */
    private static final int MSG_TIMEOUT = 0x30000;
    private static final int TIMEOUT_MS = 3000;
    private static final int MAX_RETRY = 6;

	private ImageView ireaderIconView, appIconView, avatarView;
	private TextView nickView, appNameView;
	private Button submitButton;
	private LoginViewHeader header;
	private int grantedFlags;
	private String packageName, appId, packageSign;
	private int authFlag;
	AuthToken token;
	boolean authStarted;

    Handler handler = new AuthorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		authFlag = AuthorActivity.FLAG_NONE;
		appId = null;
		packageSign = null;
		packageName = null;
		token = new AuthToken();
		boolean isShowLogin = true;
		Intent intent = getIntent();

		if (intent != null) {
		    appId = intent.getStringExtra(EXTRA_APP_ID);
		    packageSign = intent.getStringExtra(EXTRA_PACKAGE_SIGN);
		    packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
		    isShowLogin = intent.getBooleanExtra(EXTRA_SHOW_LOGIN, true);
		    // Missing extras default to showing login and to FLAG_LOGIN. With no intent at all,
		    // authFlag stays FLAG_NONE.
		    authFlag = intent.getIntExtra(EXTRA_AUTH_FLAG, FLAG_LOGIN);
        }
		setContentView(R.layout.account_author);

		header = (LoginViewHeader) findViewById(R.id.account_main_header);
		appIconView = (ImageView) findViewById(R.id.icon_app);
		avatarView = (ImageView) findViewById(R.id.icon_avatar);
		ireaderIconView = (ImageView) findViewById(R.id.icon_ireader);
		appNameView = (TextView) findViewById(R.id.tex_author_app_name);
		nickView = (TextView) findViewById(R.id.tex_account_nick);
		submitButton = (Button) findViewById(R.id.btn_author_submit);

		if (TextUtils.isEmpty(packageName)
				|| TextUtils.isEmpty(appId)
				|| TextUtils.isEmpty(packageSign)) {
			// Each failure path sets its own error code on the token before finishing. The code is
			// -104 here and when the package is not found, -11 when login is not allowed, -12 when
			// login does not return OK, and -10 on back.
			token.setErrorCode(-104);
			finishWithResult(false);
		} else {
		    header.setListener(headerListener);
		    handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);

			if (Account.getInstance().hasAccount()
					&& Account.getInstance().hasToken()) {
				showAuthorInfo();
			} else {
				if (isShowLogin) {
					launchLogin();
				} else {
					token.setErrorCode(-11);
					finishWithResult(false);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 28672: // login request
			if (resultCode == RESULT_OK) {
				showAuthorInfo();
			} else {
				token.setErrorCode(-12);
				finishWithResult(false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
	    if (handler != null) {
            // Removing the pending timeout first keeps it from acting after the activity has
            // already finished itself with error -10.
            handler.removeMessages(MSG_TIMEOUT);
        }

		if (token != null) {
			token.setErrorCode(-10);
		}

		finishWithResult(false);

        // super.onBackPressed can throw IllegalStateException. Here it is logged rather than
        // allowed to crash, because the result has already been reported.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            ErrorLogger.logException(e);
        }
	}

	final void launchLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("LauncherBy", LauncherByType.OpenAuthor);
		startActivityForResult(intent, 28672);
	}

	private void showAuthorInfo() {
		PackageInfo info = PackageUtil.getPackageInfo(this, packageName);

		if (info != null && info.applicationInfo != null) {
            String path = Account.getInstance().getUserAvatar();
            // The avatar is read from the cache file named by the MD5 of the avatar path, at 48 by
            // 48. When nothing comes back, the avatar view keeps its layout image.
            Bitmap avatar = VolleyLoader.getInstance().get(PATH.getCacheFileByMd5(path), 48, 48);
            Drawable appIcon = null;

            // A failure loading the caller's icon or label is swallowed, which leaves the name
            // unset and the icon view unchanged.
            try {
                appIcon = info.applicationInfo.loadIcon(getPackageManager());
                CharSequence laber = info.applicationInfo.loadLabel(getPackageManager());
                appNameView.setText(laber);
            } catch (Exception e) {
            }

                ireaderIconView.setImageResource(R.drawable.icon);
                nickView.setText(Account.getInstance().getNickName());

                if (avatar != null) {
                    avatarView.setImageBitmap(avatar);
                }
                if (appIcon != null) {
                    appIconView.setImageDrawable(appIcon);
                }
                submitButton.setOnClickListener(submitListener);
                // authStarted is set before the request goes out, so it is already true when any
                // of the request's callbacks run.
                authStarted = true;
                requestAuthorization(appId, packageName, packageSign, authFlag);
        } else {
			token.setErrorCode(-104);
			finishWithResult(false);
		}
	}

    private void requestAuthorization(String appId, String packageName, String packageSign, int authFlag) {
        // When the login bit is set, the token is requested through AuthRequester and reported to
        // authCallback. When the bit is clear, an AuthorLoginRunnable runs on a new thread named
        // authCode. For example, authFlag 1 or 3 takes the first branch, and 0 or 2 takes the
        // second.
        if ((authFlag & FLAG_LOGIN) == AuthorActivity.FLAG_LOGIN) {
            AuthRequester requester2 = new AuthRequester();
            requester2.requestAuth(appId, packageName, packageSign, authCallback);

        } else if ((authFlag & AuthorActivity.FLAG_LOGIN) == AuthorActivity.FLAG_NONE) {
            Thread t = new Thread(new AuthorLoginRunnable(this, appId, packageName, packageSign), "authCode");
            t.start();
        }
    }

	void finishWithResult(boolean result) {
		// The lock guards the shared AccountService fields. notify wakes one thread waiting on
		// that lock after sServiceBound is set, and the token is stored under appId only on
		// success.
		synchronized (AccountService.lock) {
			AccountService.sServiceBound = result;
			AccountService.lock.notify();
			if (result && token != null) {
				AccountService.tokenMap.put(appId, token);
			}
		}

		finish();
	}

	/**
	 * Flags accumulate with OR, so grants may arrive in any order or repeat. For example, granting
	 * 1 and then 2 reaches 3 and finishes with success.
	 */
	void markGranted(int flag) {
        grantedFlags |= flag;
        if ((grantedFlags & FLAG_DONE) == FLAG_DONE) {
            finishWithResult(true);
        }
	}

	private View.OnClickListener submitListener = new AuthorLoginClickListener(this);

	private HeaderActionListener headerListener = new AuthorHeaderListener(this);

	private AuthCallback authCallback = new AuthorTokenCallback(this);
}
