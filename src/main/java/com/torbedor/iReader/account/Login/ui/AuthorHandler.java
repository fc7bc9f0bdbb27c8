/*
 * Handles messages posted to the author activity's handler: code 196608 calls markGranted(1) on
 * the activity, and any other code is ignored.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Handler;
import android.os.Message;

class AuthorHandler extends Handler {

  final AuthorActivity activity;

  AuthorHandler(AuthorActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case 196608:
        activity.markGranted(1);
        break;
    }
  }
}
