/*
 * Callback receiving a selected index, with MODE_FIRST (0) and MODE_SECOND (1) as named values.
 */
package com.torbedor.iReader.account.Login.ui;

public interface IndexListener {

  int MODE_FIRST = 0;

  int MODE_SECOND = 1;

  void onIndexSelected(int index);
}
