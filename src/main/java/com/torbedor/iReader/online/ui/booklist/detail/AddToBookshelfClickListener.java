/*
 * Click handler for the add-to-shelf button; it starts the add only when the item can be added, so
 * taps on the grey icon do nothing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class AddToBookshelfClickListener implements View.OnClickListener {

  final BookListDetailAdapter adapter;
  final LocalBookSortUtil item;

  AddToBookshelfClickListener(BookListDetailAdapter adapter, LocalBookSortUtil item) {
    this.adapter = adapter;
    this.item = item;
  }


  @Override
  public void onClick(View v) {
    if (item.canAddToBookshelf()) {
      adapter.addToBookshelf(item);
    }
  }
}
