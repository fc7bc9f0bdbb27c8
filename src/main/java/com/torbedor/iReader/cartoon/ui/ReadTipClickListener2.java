/*
 * Handles the read-tip dialog result. Whatever params arrive, it sets the reader's page loader
 * network state to false and logs a readTip_click event with set 2.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ResultCallback;

import java.util.HashMap;

class ReadTipClickListener2 implements ResultCallback{
    final ActivityCartoon activity;

    ReadTipClickListener2(ActivityCartoon activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object params) {
        activity.reader.pageLoader.setNetworkState(false);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("set", "2");
        BEvent.event("readTip_click", map);
    }
}
