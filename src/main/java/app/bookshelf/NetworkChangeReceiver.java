/*
 * On the network-change broadcast, updates the wifi-send window, but only while that window is
 * showing. For device code 3 the existing wifiSend is put into its shown state; otherwise a
 * no-connection dialog is shown.
 */
package app.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.wifi.WindowWifiSend;

class NetworkChangeReceiver extends BroadcastReceiver {
    final BookShelfFragment fragment;

    NetworkChangeReceiver(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.I("janeTest", "onReceive aa:");
        if (intent.getAction().equals("com.torbedor.iReader.net.change")) {
            if (fragment.windowControl != null && fragment.windowControl.isShowing(900000006)) {
                if (Device.getDeviceCode() == 3) {
                    // WifiWindowStatusListener nulls wifiSend when the window closes, so it can be
                    // absent here.
                    if (fragment.wifiSend != null) {
                        fragment.wifiSend.handleState(WindowWifiSend.STATE_SHOW);
                    }
                } else {
                    WindowWifiSend.showNoConnectDialog();
                }
            }
        }
    }
}
