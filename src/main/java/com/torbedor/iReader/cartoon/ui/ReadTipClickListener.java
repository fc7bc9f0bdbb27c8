/*
 * Handles a choice in the network read tip. Index -1 turns the tip off, 0 and 1 set the page
 * loader's network state to false or true, and any other index changes no setting. Every call then
 * dismisses the tip dialog if it is showing and logs readTip_click.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import java.util.HashMap;

class ReadTipClickListener implements Listener_CompoundChange {
    final ActivityCartoon activity;

    ReadTipClickListener(ActivityCartoon activity_) {
        this.activity = activity_;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence text, int index, Object tag) {
        if(index == -1) {
            CartoonHelper.setReadTipEnabled(false);
        } else if(index == 0) {
            this.activity.reader.pageLoader.setNetworkState(false);
        } else if(index == 1) {
            this.activity.reader.pageLoader.setNetworkState(true);
        }

        if(this.activity.netTipDialog != null && this.activity.netTipDialog.isShowing()) {
            this.activity.netTipDialog.dismiss();
        }

        HashMap<String, String> data = new HashMap<>();
        // The value logged is index + 1; for example, -1 logs "0" and 1 logs "2".
        data.put("set", String.valueOf(index + 1));
        BEvent.event("readTip_click", data);
    }
}
