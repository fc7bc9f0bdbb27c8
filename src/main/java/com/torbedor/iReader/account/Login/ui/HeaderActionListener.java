/*
 * Callback for header taps, reporting whether the left or the right side was selected.
 */
package com.torbedor.iReader.account.Login.ui;

public interface HeaderActionListener {

  enum HeaderSide {
    left, right
  }

  void onSideSelected(HeaderSide side);
}
