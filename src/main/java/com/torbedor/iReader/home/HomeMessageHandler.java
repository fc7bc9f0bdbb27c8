/*
 * Single-method callback that hands an Android Message to a home-screen receiver.
 */
package com.torbedor.iReader.home;

import android.os.Message;

public interface HomeMessageHandler {

    void handleMessage(Message msg);
}
