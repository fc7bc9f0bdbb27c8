/*
 * Instantiates the plugin class named in the launch intent. handleIntent reads the plugin id and
 * class extras and looks up the already cached PluginPackage. loadPlugin then loads the class
 * through the plugin context's class loader, attaches it to the host activity and forwards
 * onCreate. Any failure is only logged, so callers such as the proxy activity check getPlugin()
 * for null before delegating.
 */
package com.torbedor.iReader.plugin.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.torbedor.iReader.Plug.Fragment.FragmentPlugin;
import com.torbedor.iReader.Plug.Fragment.PluginPackage;
import logging.ErrorLogger;

public class FragmentPluginLoader {

    private Activity activity;
    private PluginManager2 pluginManager;
    private PluginPackage pluginPackage;
    private String pluginId;
    private String className;
    protected FragmentPlugin plugin;

    public FragmentPluginLoader(Activity activity) {
        this.activity = activity;
    }

    public void handleIntent(Intent intent) {
        pluginId = intent.getStringExtra(PluginIntentExtras.EXTRA_PLUGIN_ID);
        className = intent.getStringExtra(PluginIntentExtras.EXTRA_CLASS);

        pluginManager = PluginManager2.getInstance(activity);
        // getPluginPackage only returns a cached package. The proxy activity creates it before
        // calling here. A null result makes loadPlugin throw NullPointerException, which its catch
        // logs.
        pluginPackage = pluginManager.getPluginPackage(pluginId);

        loadPlugin(intent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void loadPlugin(Intent intent) {
        try {
            // The plugin context's loader is used so that classes packaged with the plugin
            // resolve.
            Class<?> pluginClass = pluginPackage.mContext.getClassLoader().loadClass(className);
            FragmentPlugin plugin = (FragmentPlugin) pluginClass.newInstance();
            // The instance is stored before attach and onCreate run, so it stays reachable even if
            // either of them throws.
            this.plugin = plugin;
            plugin.attach(activity, pluginPackage);
            plugin.onCreate(intent);

        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    public FragmentPlugin getPlugin() {
        return plugin;
    }

}
