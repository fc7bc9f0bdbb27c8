/*
 * Runs PluginManager.installInitPlugins on whichever thread executes it.
 */
package com.torbedor.iReader.plugin;

final class InitPluginsRunnable implements Runnable {
    InitPluginsRunnable() {
    }

    @Override
    public void run() {
        PluginManager.installInitPlugins();
    }
}
