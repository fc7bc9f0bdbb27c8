package com.torbedor.iReader.plugin;

import android.content.res.Resources;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import logging.ErrorLogger;

/**
 * The plug-ins as a whole: those bundled with the app (assets/plugins/id_version.apk), those
 * installed, their install at start, and the resources the screens show (the app's own unless a
 * plug-in's replace them).
 */
public class PluginManager {

    private static final String ASSET_DIR = "plugins";

    /** The resources every screen reads through ActivityBase/FragmentActivityBase. */
    public static Resources mNowResources = IreaderApplication.getInstance() == null ? null
            : IreaderApplication.getInstance().getResources();

    public static Resources getResources() {
        return mNowResources;
    }

    /** The plug-ins bundled with the app, by id, with their versions. */
    public static HashMap<String, Double> getDefaultPlugin() {
        HashMap<String, Double> plugins = new HashMap<String, Double>();
        try {
            String[] names = IreaderApplication.getInstance().getAssets().list(ASSET_DIR);
            for (String name : names == null ? new String[0] : names) {
                int sep = name.lastIndexOf('_');
                int dot = name.lastIndexOf(".apk");
                if (sep > 0 && dot > sep) {
                    plugins.put(name.substring(0, sep), Double.valueOf(name.substring(sep + 1, dot)));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return plugins;
    }

    /** Copies the bundled plug-in to its download place, from where it is installed. */
    static boolean copyDefaultPlugin(String id) {
        Double version = getDefaultPlugin().get(id);
        if (version == null) {
            return false;
        }
        InputStream in = null;
        try {
            FILE.createDir(PluginUtil.getPlugDir(id));
            in = IreaderApplication.getInstance().getAssets().open(ASSET_DIR + "/" + getDefaultPluginAsset(id, version));
            return FILE.copy(in, PluginUtil.getZipPath(id)) >= 0;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        } finally {
            FILE.close(in);
        }
    }

    /** The bundled asset file name of the plug-in with this id and version. */
    private static String getDefaultPluginAsset(String id, Double version) throws IOException {
        String[] names = IreaderApplication.getInstance().getAssets().list(ASSET_DIR);
        for (String name : names == null ? new String[0] : names) {
            int sep = name.lastIndexOf('_');
            int dot = name.lastIndexOf(".apk");
            if (sep > 0 && dot > sep && name.substring(0, sep).equals(id)
                    && version.equals(Double.valueOf(name.substring(sep + 1, dot)))) {
                return name;
            }
        }
        return null;
    }

    /** The installed plug-ins, by id, with their versions. */
    public static HashMap<String, Double> getInstalledPlugin() {
        HashMap<String, Double> plugins = new HashMap<String, Double>();
        File[] dirs = new File(PluginUtil.getPlugDir("")).listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            AbsPlugin plugin = dir.isDirectory() ? PluginFactory.createPlugin(dir.getName()) : null;
            if (plugin != null && plugin.isInstall(0, false)) {
                plugins.put(dir.getName(), plugin.getCurrVersion());
            }
        }
        return plugins;
    }

    public static boolean isInstall(String id) {
        return isInstall(id, false);
    }

    public static boolean isInstall(String id, boolean verifyCheck) {
        AbsPlugin plugin = PluginFactory.createPlugin(id);
        return plugin != null && plugin.isInstall(0, verifyCheck);
    }

    /** Installs the bundled plug-ins that are missing or older than the bundled copy. */
    public static void installInitPlugins() {
        for (java.util.Map.Entry<String, Double> entry : getDefaultPlugin().entrySet()) {
            AbsPlugin plugin = PluginFactory.createPlugin(entry.getKey());
            if (plugin instanceof PluginWeb && !plugin.isInstall(entry.getValue(), false)) {
                ((PluginWeb) plugin).installAssetPlugin();
            }
        }
    }

    /**
     * Makes the newest version of a web plug-in ready for use: the bundled copy is installed when
     * it is newer than the installed one, and the plug-in is loaded into its host.
     */
    public static void loadLastVersionDiffPlugin(String id) {
        AbsPlugin plugin = PluginFactory.createPlugin(id);
        if (!(plugin instanceof PluginWeb)) {
            return;
        }
        Double bundled = getDefaultPlugin().get(id);
        if (bundled != null && !plugin.isInstall(bundled, false)) {
            ((PluginWeb) plugin).installAssetPlugin();
        }
        if (plugin.isInstall(0, false)) {
            new PluginHost(id);
        }
    }
}
