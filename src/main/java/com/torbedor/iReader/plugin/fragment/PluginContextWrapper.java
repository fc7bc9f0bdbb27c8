/*
 * Base context of the proxy activity. It serves assets, resources and the class loader from the
 * plugin context whenever the activity's pluginBaseContext is set, and falls back to the host base
 * context while it is null. The field is read on every call, so setting it in attachBaseContext or
 * onCreate takes effect immediately, with no rewrapping.
 */
package com.torbedor.iReader.plugin.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

class PluginContextWrapper extends ContextWrapper {
    final ProxyFragmentActivity proxyActivity;

    PluginContextWrapper(ProxyFragmentActivity activity, Context base) {
        super(base);
        proxyActivity = activity;
    }

    @Override
    public AssetManager getAssets() {
        if (proxyActivity.pluginBaseContext != null)
            return proxyActivity.pluginBaseContext.getAssets();
        else
            return super.getAssets();
    }

    @Override
    public Resources getResources() {
        if (proxyActivity.pluginBaseContext != null)
            return proxyActivity.pluginBaseContext.getResources();
        else
            return super.getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        if (proxyActivity.pluginBaseContext != null)
            return proxyActivity.pluginBaseContext.getClassLoader();
        else
            return super.getClassLoader();
    }
}
