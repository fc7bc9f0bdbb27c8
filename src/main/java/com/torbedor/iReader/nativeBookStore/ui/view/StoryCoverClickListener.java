/*
 * Forwards a click on one cover to the cover view's item listener with the fixed index and the
 * child at that index; nothing happens without a listener.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.View;

class StoryCoverClickListener implements android.view.View.OnClickListener {

  final BaseStoryCoverView coverView;
  final int index;

  StoryCoverClickListener(BaseStoryCoverView coverView, int index) {
    this.coverView = coverView;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    if (coverView.itemClickListener != null) {
      coverView.itemClickListener.onItemClick(index, coverView.getChildAt(index));
    }
  }
}
