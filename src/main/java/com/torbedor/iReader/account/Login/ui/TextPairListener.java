/*
 * Callback delivering two strings together through one onPairResult call.
 */
package com.torbedor.iReader.account.Login.ui;

public interface TextPairListener {

  void onPairResult(String s1, String s2);
}
