/*
 * Returns the tapped region to whoever started the region chooser. The region code and title at
 * the clicked position go into an Intent, and the activity finishes with RESULT_OK.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

  final ChooseRegionActivity activity;

  RegionItemClickListener(ChooseRegionActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent data = new Intent();
    // position indexes activity.regions directly, so that list must keep the adapter's order.
    data.putExtra("region_code", activity.regions.get(position).getCode());
    data.putExtra("region", activity.regions.get(position).getTitle());
    activity.setResult(Activity.RESULT_OK, data);
    activity.finish();
  }
}
