/*
 * Tracks the wifi import window. Opening starts page timing and shows the send state for device
 * code 3, or a no-connection dialog otherwise. Closing ends the timing, refreshes the shelf, stops
 * the wifi send manager and drops wifiSend.
 */
package app.bookshelf;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.wifi.WifiSendMgr;
import com.torbedor.iReader.wifi.WindowWifiSend;

class WifiWindowStatusListener implements ListenerWindowStatus {
    final BookShelfFragment fragment;

    WifiWindowStatusListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int windowId) {
        LOG.I("janeTest", "onOpened:" + windowId);
        BEvent.umOnPageStart("bookself_import_WiFi_page");
        if (Device.getDeviceCode() == 3) {
            // wifiSend is used here without a null check, so it must be set before the window
            // opens.
            fragment.wifiSend.handleState(WindowWifiSend.STATE_SHOW);
        } else {
            WindowWifiSend.showNoConnectDialog();
        }
    }

    @Override
    public void onClosed(int windowId) {
        LOG.I("janeTest", "onClose" + windowId);
        BEvent.umOnPageEnd("bookself_import_WiFi_page");
        fragment.refreshShelf();
        WifiSendMgr.getInstance().stop();
        // Because of this reset, NetworkChangeReceiver checks wifiSend for null before using it.
        fragment.wifiSend = null;
    }
}
