/*
 * Any click calls the fragment's finishActivity, which sets RESULT_OK and finishes the host
 * activity when one is attached.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class BindMailStatusClickListener implements View.OnClickListener {

  final BindMailStatusFragment fragment;

  BindMailStatusClickListener(BindMailStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.finishActivity();
  }
}
