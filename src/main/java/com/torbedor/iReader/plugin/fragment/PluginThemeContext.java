/*
 * Themed context for dialogs the proxy activity shows. It applies the given theme over the
 * activity, but takes resources and the class loader from the application's context wrapper
 * instead of the plugin's. This lets host ids such as R.style.Theme_Application and host strings
 * resolve.
 */
package com.torbedor.iReader.plugin.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.torbedor.iReader.app.IreaderApplication;

class PluginThemeContext extends ContextThemeWrapper {
    final ProxyFragmentActivity proxyActivity;

    PluginThemeContext(ProxyFragmentActivity activity, Context base, int themeres) {
        super(base, themeres);
        proxyActivity = activity;
    }

    @Override
    public Resources getResources() {
        return IreaderApplication.getInstance().getContextWrapper().getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        return IreaderApplication.getInstance().getContextWrapper().getClassLoader();
    }
}
