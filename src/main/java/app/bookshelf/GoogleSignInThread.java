package app.bookshelf;

import android.text.TextUtils;

import com.facebook.s_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import logging.ErrorLogger;
import app.share.AccountHelper;
import app.share.LoginCredential;

/**
 * Runs on its own thread and turns the signed-in account into a saved credential before reporting
 * it.
 */
class GoogleSignInThread extends Thread {
    final AccountActivity owner;
    final GoogleSignInAccount account;

    GoogleSignInThread(AccountActivity v, GoogleSignInAccount googleSignInAccount) {
        owner = v;
        account = googleSignInAccount;
    }

    @Override
    public void run() {
        try {
            String account_id = account.b();
            String token = account.c();
            // An empty token ends in onAuthorizeFail, and nothing is saved.
            if (TextUtils.isEmpty(token)) {
                owner.onAuthorizeFail("get token fail");
            } else {
                LoginCredential credential = new LoginCredential("google_plus");
                credential.userId = account_id;
                credential.accessToken = token;
                // The credential is saved before onAuthorized is called.
                AccountHelper.saveCredential(s_2.h(), owner.loginPlatform, credential);
                owner.onAuthorized(credential);
            }
        } catch (Exception ex) {
            // Any exception is only logged, so the owner receives neither callback.
            ErrorLogger.log(ex);
        }
    }
}
