/*
 * Service connection created by AlipayServiceBinder with that binder as owner. Both callbacks have
 * empty bodies, so connecting or disconnecting changes no state.
 */
package com.torbedor.iReader.online.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service connection for AlipayServiceBinder.
 */
class AlipayServiceConnection implements ServiceConnection {

    final AlipayServiceBinder owner;

    AlipayServiceConnection(AlipayServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
