/*
 * Mirrors a field's focus onto its parent: the parent view group is selected only while the field
 * is both enabled and focused.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;
import android.view.ViewGroup;

class FocusSelectListener implements View.OnFocusChangeListener {

  final LoginViewPhone view;

  FocusSelectListener(LoginViewPhone view) {
    this.view = view;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // The cast assumes the field's parent is a ViewGroup.
    ViewGroup group = (ViewGroup) v.getParent();
    group.setSelected(v.isEnabled() && hasFocus);
  }
}
