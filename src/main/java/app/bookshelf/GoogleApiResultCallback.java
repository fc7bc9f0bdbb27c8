package app.bookshelf;

import android.content.Intent;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import signin.LoginIntentBuilder;

/**
 * Starts Google sign-in once the status arrives, whatever that status is.
 */
class GoogleApiResultCallback implements ResultCallback<Status> {

    final AccountActivity activity;

    GoogleApiResultCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        Intent signIntent = LoginIntentBuilder.googleSignInApi.getSignInIntent(this.activity.googleApiClient);
        // The result comes back to AccountActivity's onActivityResult with request code 1002,
        // which must match there.
        this.activity.startActivityForResult(signIntent, 1002);
    }
}
