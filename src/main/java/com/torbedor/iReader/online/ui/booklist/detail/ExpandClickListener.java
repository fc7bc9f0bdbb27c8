/*
 * Toggles a description between collapsed and expanded, then keeps the item, the button label and
 * the analytics event in step with the view. The holder and item are captured at bind time.
 * Storing expanded in the item is what lets getView restore the state when the row is recycled.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.HashMap;

class ExpandClickListener implements View.OnClickListener {

  final BookListDetailAdapter adapter;
  final BookListDetailAdapter.ViewHolder holder;
  final LocalBookSortUtil item;

  ExpandClickListener(BookListDetailAdapter adapter, BookListDetailAdapter.ViewHolder holder, LocalBookSortUtil item) {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }


  @Override
  public void onClick(View v) {
    holder.introduceText.toggle();
    // The state is read back from the view after toggle rather than flipped locally, so the item
    // always matches what the view shows.
    item.expanded = holder.introduceText.isExpanded();
    if (item.expanded) {
      holder.expandButton.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_up));
    } else {
      holder.expandButton.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_deploy));
    }
    HashMap<String, String> map = new HashMap<String, String>();
    if (item.expanded) {
      // tg is 1 after expanding and 0 after collapsing.
      map.put("tg", "1");
    } else {
      map.put("tg", "0");
    }
    BEvent.event("bklistRecom_click", map);

  }
}
