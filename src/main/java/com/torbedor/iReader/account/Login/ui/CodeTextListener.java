/*
 * Declares one callback, onText, that receives a code string.
 */
package com.torbedor.iReader.account.Login.ui;

public interface CodeTextListener {

  void onText(String code);
}
