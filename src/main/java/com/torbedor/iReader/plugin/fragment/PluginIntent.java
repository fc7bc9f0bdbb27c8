/*
 * Intent that also carries a plugin id. PluginManager2 reads the id to pick the cached package,
 * then adds its own extras and retargets the intent before launching it. The two-argument
 * constructors keep only their first argument, as the id.
 */
package com.torbedor.iReader.plugin.fragment;

import android.content.Intent;

public class PluginIntent extends Intent {
    private String pluginId;

    public PluginIntent() {
        super();
    }

    public PluginIntent(String pluginId) {
        super();

        this.pluginId = pluginId;
    }

    public PluginIntent(String packageName, String className) {
        super();
        this.pluginId = packageName;
    }

    public PluginIntent(String packageName, Class<?> cls) {
        super();
        this.pluginId = packageName;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

}
