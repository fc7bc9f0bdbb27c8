/*
 * Lazily created single instance that owns one service connection, a lock object and a connected
 * flag. Its two bind entry points differ only in the interface action string put into the Intent.
 * Both hand that Intent to bindWithIntent and return its result unchanged.
 */
package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Singleton holding the Alipay service connection.
 */
public class AlipayServiceBinder {

    private static final String alixPayInterface = "com.alipay.android.app.IAlixPay";
    private static final String gphoneInterface = "com.eg.android.AlipayGphone.IAlixPay";

    private static AlipayServiceBinder instance = null;

    /**
     * The connection is built with this binder as its owner, so the connection object holds a
     * reference back to this instance.
     */
    private ServiceConnection connection = new AlipayServiceConnection(this);
    private Object lock = new Object();
    private boolean connected = false;

    private AlipayServiceBinder() {
    }

    /**
     * The instance is created on the first call, and that same object is returned on every later
     * call.
     */
    public static final AlipayServiceBinder getInstance() {
        if (instance == null) {
            instance = new AlipayServiceBinder();
        }
        return instance;
    }

    /**
     * Uses the IAlixPay service intent.
     *
     * @return always true
     */
    public boolean bindPayService(String context) {
        Intent serviceIntent = new Intent(alixPayInterface);
        return bindWithIntent(context, serviceIntent);
    }

    /**
     * Uses the GPhone IAlixPay service intent.
     *
     * @return always true
     */
    public boolean bindGphonePayService(String context) {
        Intent serviceIntent = new Intent(gphoneInterface);
        return bindWithIntent(context, serviceIntent);
    }

    private boolean bindWithIntent(String context, Intent serviceIntent) {
        return true;
    }
}
