/*
 * Receives the outcome of an authorization request and picks the author activity's next step. On
 * success the returned token replaces the activity's token before markGranted(2). On failure the
 * returned error code is copied onto the existing token when both tokens are non-null. Error code
 * 6 launches login only when authorization had started and the device code is not NET_UNAVAILABLE;
 * every other outcome ends in markGranted(2).
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.AuthCallback;
import com.torbedor.iReader.account.AuthToken;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;

class AuthorTokenCallback implements AuthCallback {

  final AuthorActivity activity;

  AuthorTokenCallback(AuthorActivity activity) {
    this.activity = activity;
  }

  /**
   * Left empty: only the final result changes activity state.
   */
  @Override
  public void onAuthStart() {
  }

  @Override
  public void onAuthResult(boolean success, int code, AuthToken token, String msg) {
    if (success) {
      activity.token = token;
      activity.markGranted(2);
    } else if (!success && activity.authStarted && DeviceInfor.NET_UNAVAILABLE != Device.getDeviceCode()) {

      if (token != null && activity.token != null) {
        activity.token.setErrorCode(token.getErrorCode());
      }

      // Example: a started request failing with code 6 on a working network calls launchLogin,
      // while code 5 falls through to markGranted(2).
      if (token != null && token.getErrorCode() == 6) {
        activity.launchLogin();
      } else {
        activity.markGranted(2);
      }
    } else {
      if (token != null && activity.token != null) {
        activity.token.setErrorCode(token.getErrorCode());
      }
      activity.markGranted(2);
    }
  }
}
