/*
 * Load callback that reacts only to a completed load. It registers the pluginweb_search_fenai
 * package from its APK path with PluginManager2, then starts the stored PluginIntent in the stored
 * context. Every other callback event does nothing.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.fragment.PluginIntent;
import com.torbedor.iReader.plugin.fragment.PluginManager2;

final class IntentPluginCallback implements PluginLoadCallback {
    final Context context;
    final PluginIntent intent;

    IntentPluginCallback(Context context, PluginIntent pluginIntent) {
        this.context = context;
        this.intent = pluginIntent;
    }

    @Override
    public void onVerifyFailed() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onLoaded(Class<?> clazz) {
        // The loaded class argument is not used; only the fixed package id is registered.
        PluginManager2 mPluginManager = PluginManager2.getInstance(IreaderApplication.getInstance());
        mPluginManager.createPluginPackage("pluginweb_search_fenai", PluginUtil.getAPKPath("pluginweb_search_fenai"));
        PluginManager2.getInstance(IreaderApplication.getInstance()).startPlugin(this.context, this.intent);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNotInstalled() {
    }
}
