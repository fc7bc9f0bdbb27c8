/*
 * Any click calls markGranted(1) on the author activity, the same call AuthorHandler makes for
 * message 196608.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class AuthorLoginClickListener implements View.OnClickListener {

  final AuthorActivity activity;

  AuthorLoginClickListener(AuthorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.markGranted(1);
  }
}
