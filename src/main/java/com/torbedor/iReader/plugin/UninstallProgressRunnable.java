/*
 * Shows the progress dialog with the plugin-uninstalling message; PostUninstallRunnable hides it
 * after the uninstall thread finishes.
 */
package com.torbedor.iReader.plugin;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class UninstallProgressRunnable implements Runnable {
    final PluginInstaller installer;

    UninstallProgressRunnable(PluginInstaller mPluginInstaller) {
        this.installer = mPluginInstaller;
    }

    @Override
    public void run() {
        APP.showProgressDialog(APP.getString(R.string.plugin_uninstalling));
    }
}
