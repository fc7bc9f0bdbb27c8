/*
 * Forwards a click on the LoginViewTorbedorId forget control to that view's forgetListener as
 * onAction.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class TorbedorIdClickListener implements View.OnClickListener {

  final LoginViewTorbedorId view;

  TorbedorIdClickListener(LoginViewTorbedorId view) {
    this.view = view;
  }

  /**
   * Ignores the click when no forgetListener is set.
   */
  @Override public void onClick(View v) {
    if (view.forgetListener != null) {
      view.forgetListener.onAction();
    }
  }
}
