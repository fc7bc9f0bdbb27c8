/*
 * Callback delivering a single string result through onTextResult.
 */
package com.torbedor.iReader.account.Login.ui;

public interface TextResultListener {

  void onTextResult(String text);
}
