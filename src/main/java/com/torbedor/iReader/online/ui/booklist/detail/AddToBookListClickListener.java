/*
 * Click handler for the add-to-booklist button; it passes its bound item to openBookFile, which
 * logs and submits the book id.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class AddToBookListClickListener implements View.OnClickListener {

  final BookListDetailAdapter adapter;
  final LocalBookSortUtil item;

  AddToBookListClickListener(BookListDetailAdapter adapter, LocalBookSortUtil item) {
    this.adapter = adapter;
    this.item = item;
  }


  @Override
  public void onClick(View v) {
    adapter.openBookFile(item);
  }
}
