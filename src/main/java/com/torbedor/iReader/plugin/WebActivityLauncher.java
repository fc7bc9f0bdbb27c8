/*
 * Opens ActivityWeb for a URL. It clears the book status, passes the url, naviIndex and rightStr
 * extras, and starts the activity for a result. It then applies the push-left enter and exit
 * animations.
 */
package com.torbedor.iReader.plugin;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;

class WebActivityLauncher implements Runnable {
    final PluginHost host;
    final Activity activity;
    final String url;
    final int naviIndex;
    final String rightStr;

    WebActivityLauncher(PluginHost pluginHost, Activity activity, String url, int naviIndex, String rightStr) {
        this.host = pluginHost;
        this.activity = activity;
        this.url = url;
        this.naviIndex = naviIndex;
        this.rightStr = rightStr;
    }

    @Override
    public void run() {
        APP.clearBookStatus();
        Intent intent = new Intent(this.activity, ActivityWeb.class);
        intent.putExtra("url", this.url);
        intent.putExtra("naviIndex", this.naviIndex);
        intent.putExtra("rightStr", this.rightStr);
        // The result goes back to the given activity's onActivityResult under request code 4099,
        // so the caller must handle that code.
        this.activity.startActivityForResult(intent, 4099);
        Util.overridePendingTransition(this.activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
