/*
 * Routes clicks on a LoginViewHeader to its listener as left or right by comparing the clicked
 * view with leftView and rightView.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

  final LoginViewHeader view;

  HeaderClickListener(LoginViewHeader view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // Clicks on any other view, or with no listener set, are ignored.
    if (view.leftView == v && view.listener != null) {
      view.listener.onSideSelected(HeaderActionListener.HeaderSide.left);
    } else if (view.rightView == v && view.listener != null) {
      view.listener.onSideSelected(HeaderActionListener.HeaderSide.right);
    }
  }
}
