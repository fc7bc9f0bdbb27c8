/*
 * Runs on its own thread to turn a Google sign-in account into a stored login credential. It
 * builds a "google_plus" credential from two values read from the account. It saves the credential
 * through AccountHelper and hands it to the host's persistLoginInfo. An empty token leads to
 * reportLoginError instead.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import logging.ErrorLogger;
import app.share.AccountHelper;
import app.share.LoginCredential;

class GoogleSignInThread extends Thread {
    final LoginBaseActivity owner;
    final GoogleSignInAccount account;

    GoogleSignInThread(LoginBaseActivity v, GoogleSignInAccount googleSignInAccount) {
        owner = v;
        account = googleSignInAccount;
    }

    @Override
    public void run() {
        try {
            String account_id = account.b();
            String token = account.c();
            // The token is checked before anything is saved, so an empty one stores nothing.
            if (TextUtils.isEmpty(token)) {
                owner.reportLoginError("get token fail");
            } else {
                LoginCredential credential = new LoginCredential("google_plus");
                credential.uid = account_id;
                credential.accessToken = token;
                AccountHelper.save(owner.getApplicationContext(), owner.loginPlatform, credential);
                owner.persistLoginInfo(credential);
            }
        } catch (Exception ex) {
            // Any exception while reading the account or saving is only logged, so the host gets
            // neither a credential nor an error report.
            ErrorLogger.log(ex);
        }
    }
}
