/*
 * Reports storage usage and uploads logs. The monitor config is read from /sdcard/monitor.conf
 * when that file exists, and from the bundled inner_monitor_config.txt asset otherwise.
 * StorageMonitor.reportStorage receives the config text. LogUploader then receives a JSON object
 * that holds the account's user name as user_id.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.monitor.LogUploader;
import com.torbedor.monitor.StorageMonitor;

import java.io.FileInputStream;
import java.io.InputStream;

class MonitorConfigUploadRunnable implements Runnable {

    final ActivityFeedBack activity;

    MonitorConfigUploadRunnable(ActivityFeedBack activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            StorageMonitor monitor = new StorageMonitor();
            // An external config file on the sdcard takes precedence over the asset shipped with
            // the app.
            InputStream in = FILE.isExist("/sdcard/monitor.conf") ? new FileInputStream(
                    "/sdcard/monitor.conf") : IreaderApplication.getInstance().getAssets()
                    .open("inner_monitor_config.txt");
            String config = Util.readString(in);
            String user = "{\"user_id\":\"" + Account.getInstance().getUserName() + "\"}";
            monitor.reportStorage(config);
            // Any failure in opening, reading, reporting or uploading is swallowed, so the caller
            // never sees an error.
            new LogUploader().upload(user);
        } catch (Exception e) {
            // ignore
        }
    }

}
