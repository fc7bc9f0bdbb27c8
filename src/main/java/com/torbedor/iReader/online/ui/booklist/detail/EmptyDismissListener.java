/*
 * No-op dismiss callback for the add-to-shelf progress dialog; closing it starts nothing, and the
 * adapter is only stored.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {

  final BookListDetailAdapter adapter;

  EmptyDismissListener(BookListDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
  }
}
