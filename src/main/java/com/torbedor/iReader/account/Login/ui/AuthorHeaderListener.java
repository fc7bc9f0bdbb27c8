/*
 * Reacts to header taps for the author activity; only the left side does anything, and right-side
 * taps are ignored.
 */
package com.torbedor.iReader.account.Login.ui;

class AuthorHeaderListener implements HeaderActionListener {

  final AuthorActivity activity;

  AuthorHeaderListener(AuthorActivity activity) {
    this.activity = activity;
  }

  @Override public void onSideSelected(HeaderSide side) {
    if (side == HeaderSide.left) {
      // Pending 196608 messages are dropped first so the handler cannot call markGranted(1) after
      // the error code -10 is set and the activity finishes with false.
      activity.handler.removeMessages(196608);
      activity.token.setErrorCode(-10);
      activity.finishWithResult(false);
    }
  }
}
