/*
 * Declares one callback, onAction, that takes no arguments and returns nothing.
 */
package com.torbedor.iReader.account.Login.ui;

public interface ActionListener {

  void onAction();
}
