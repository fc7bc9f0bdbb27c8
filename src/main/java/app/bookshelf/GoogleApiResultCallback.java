/*
 * Once the Google API call completes, the activity builds the Google sign-in intent for its
 * googleApiClient and starts it for a result. The Status value is not inspected, so this happens
 * whatever the call's outcome was.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import android.content.Intent;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import signin.LoginIntentBuilder;

class GoogleApiResultCallback implements ResultCallback<Status> {

    final LoginBaseActivity activity;

    GoogleApiResultCallback(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        Intent signIntent = LoginIntentBuilder.googleSignInApi.getSignInIntent(this.activity.googleApiClient);
        // The result comes back to LoginBaseActivity's onActivityResult with request code 1002,
        // which must match there.
        this.activity.startActivityForResult(signIntent, 1002);
    }
}
