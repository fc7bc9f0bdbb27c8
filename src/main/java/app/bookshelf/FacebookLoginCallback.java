/*
 * Success copies three values from the Facebook access token into a LoginCredential tagged
 * "facebook". It saves the credential with AccountHelper, using the application context and the
 * activity's loginPlatform, and only then calls persistLoginInfo. Cancel passes the fixed text
 * "user cancel" to the activity, and an error passes the exception's message.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.share.AccountHelper;
import app.share.LoginCredential;

/**
 * Routes Facebook login outcomes to LoginBaseActivity. Success stores a credential, while cancel and
 * error both go to reportLoginError.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginBaseActivity activity;

    FacebookLoginCallback(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // A null result ends the callback without saving anything and without reporting an error,
        // so the activity hears nothing in that case.
        if (result != null) {
            AccessToken token = result.getAccessToken();
            LoginCredential credential = new LoginCredential("facebook");
            credential.accessToken = token.j();
            credential.uid = token.c();
            credential.expiresIn = token.d().getTime();
            AccountHelper.save(this.activity.getApplicationContext(), this.activity.loginPlatform, credential);
            this.activity.persistLoginInfo(credential);
        }
    }

    @Override
    public void onCancel() {
        this.activity.reportLoginError("user cancel");
    }

    @Override
    public void onError( FacebookException error) {
        this.activity.reportLoginError(error.getMessage());
    }
}
