/*
 * Text watcher for LoginViewTorbedorId that refreshes the view's buttons after each completed
 * edit.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class TorbedorIdInputWatcher implements TextWatcher {

  final LoginViewTorbedorId view;

  TorbedorIdInputWatcher(LoginViewTorbedorId view) {
    this.view = view;
  }

  /**
   * Left empty: nothing happens until an edit is complete.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Same role as TorbedorIdTextWatcher: every completed edit calls refreshButtons.
   */
  @Override public void afterTextChanged(Editable s) {
    // The Editable argument is not used, because refreshButtons reads the current state from the
    // view.
    view.refreshButtons();
  }
}
