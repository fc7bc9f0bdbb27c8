/*
 * On click, reports MODE_FIRST to the phone view's changePwdListener if one is set; this handler
 * never sends any other index.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class PhoneOptionClickListener implements View.OnClickListener {

  final LoginViewPhone view;

  PhoneOptionClickListener(LoginViewPhone view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (view.changePwdListener != null) {
      view.changePwdListener.onIndexSelected(IndexListener.MODE_FIRST);
    }
  }
}
