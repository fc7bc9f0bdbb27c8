package com.torbedor.iReader.plugin;

import android.text.TextUtils;

/**
 * A plug-in known by its id: PDF (type 1), speech (2), dictionary (3), web plug-ins (4, ids
 * starting with "pluginweb") and the office app (5).
 */
public abstract class AbsPlugin {

    public static final int TYPE_PDF = 1;
    public static final int TYPE_TTS = 2;
    public static final int TYPE_DICT = 3;
    public static final int TYPE_WEB = 4;
    public static final int TYPE_OFFICE = 5;

    public final String mPluginId;

    /** The path info of the install being made; else the recorded one is used. */
    protected String mPathInfo;

    public AbsPlugin(String id) {
        mPluginId = id;
    }

    public int getType() {
        if ("plugin_pdf".equals(mPluginId) || "pluginwebdiff_pdf".equals(mPluginId)) {
            return TYPE_PDF;
        } else if ("plugin_tts".equals(mPluginId)) {
            return TYPE_TTS;
        } else if ("plugin_dict".equals(mPluginId)) {
            return TYPE_DICT;
        } else if ("plugin_office".equals(mPluginId)) {
            return TYPE_OFFICE;
        }
        return TYPE_WEB;
    }

    public String getPathInfo() {
        return TextUtils.isEmpty(mPathInfo) ? PluginUtil.getPathInfo(mPluginId) : mPathInfo;
    }

    public abstract boolean hasUpdate(double newestVersion);

    public abstract boolean isInstall(double version, boolean verifyCheck);

    protected abstract boolean install();

    public abstract boolean uninstall();

    public abstract double getCurrVersion();

    public abstract String getPluginName();
}
