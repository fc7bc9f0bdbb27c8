/*
 * Dialog callback for the no-Wi-Fi prompt shown by WindowWifiSend.showNoConnectDialog.
 */
package com.torbedor.iReader.wifi;

import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

final class WifiSettingsDialogListener implements ListenerDialogEvent
{
    @Override
    public void onEvent(int Which, Object value, Object tag, int eventType)
    {
        // Only a Boolean true value opens the system Wi-Fi settings; other values and types are
        // ignored.
        if (value instanceof Boolean)
        {
            if ((boolean) ((Boolean) value))
            {
                APP.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        }
    }
}
