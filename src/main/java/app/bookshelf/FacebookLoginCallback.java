package app.bookshelf;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.share.AccountHelper;
import app.share.LoginCredential;

/**
 * Routes Facebook login outcomes to AccountActivity. Success stores a credential, while cancel and
 * error both go to reportLoginError.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final AccountActivity activity;

    FacebookLoginCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // A null result saves nothing and reports no error.
        if (result != null) {
            AccessToken token = result.a();
            LoginCredential credential = new LoginCredential("facebook");
            credential.accessToken = token.j();
            credential.userId = token.c();
            credential.expiresAt = token.d().getTime();
            // The credential is saved under the current login module before persistLoginInfo runs.
            AccountHelper.saveCredential(com.facebook.s_2.h(), this.activity.mCurrLoginModule, credential);
            this.activity.persistLoginInfo(credential);
        }
    }

    @Override
    public void onCancel() {
        this.activity.reportLoginError("user cancel");
    }

    @Override
    public void onError( FacebookException error) {
        // The exception message, which may be null, is passed on as the error text.
        this.activity.reportLoginError(error.getMessage());
    }
}
