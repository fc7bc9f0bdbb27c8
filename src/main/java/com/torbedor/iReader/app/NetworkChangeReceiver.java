package com.torbedor.iReader.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change: refreshes the cached network type and tells the app's screens
 * ("com.torbedor.iReader.net.change", read by the shelf's wifi window and the TTS player).
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    static final String ACTION_NET_CHANGE = "com.torbedor.iReader.net.change";

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfor.setNetType(DeviceInfor.getNetType(context));
        Intent change = new Intent(ACTION_NET_CHANGE);
        change.setPackage(context.getPackageName());
        context.sendBroadcast(change);
    }
}
