package com.torbedor.iReader.plugin.fragment;

/**
 * Extra keys written by PluginManager2 and read by the proxy activity and FragmentPluginLoader.
 */
public class PluginIntentExtras {

    public static final String EXTRA_CLASS = "extra.class";
    public static final String EXTRA_PLUGIN_ID = "extra.pluginid";
}
