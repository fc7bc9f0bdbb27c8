/*
 * Handles event 5 by passing the reply string to RegionRegistry.saveConfig and logging any
 * exception; other events are ignored.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.account.Login.ui.RegionRegistry;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import logging.ErrorLogger;

final class CountryCodeListener implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpTask task, int eventCode, Object data) {
        switch (eventCode) {
            case 5:
                try {
                    String respone = (String) data;
                    RegionRegistry.saveConfig(respone);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                break;
        }
    }
}
