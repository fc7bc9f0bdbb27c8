/*
 * Context wrapper that gives a plugin its own assets, resources, theme and class loader and passes
 * everything else to the host context. loadPlugin must run first, because it fills the id, APK
 * path, library path, path info and metadata that the lazy getters read. Assets and resources are
 * built once and cached, but a failure is not cached and the getter returns the host's object
 * instead. getClassLoader and createDelegateClassLoader both build a PluginClassLoader over the
 * APK and wrap it in a loader whose parent is the host class loader.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.Theme;

import logging.ErrorLogger;

public class PluginContext extends ContextWrapper {
    private String apkPath;
    private AssetManager assetManager;
    private ClassLoader classLoader;
    private String libPath;
    private Context mainContext;
    public String pathInfo;
    PluginClassLoader pluginClassLoader;
    public PluginMeta pluginMeta;
    public String pluginId;
    private Resources resources;
    private Theme theme;

    public PluginContext(Context base) {
        super(base);
        this.assetManager = null;
        this.resources = null;
        this.theme = null;
        this.pluginClassLoader = null;
        this.classLoader = null;
        this.mainContext = base;
    }

    public void loadPlugin(String pluginPackageName) {
        this.pluginId = pluginPackageName;
        this.apkPath = PluginUtil.getAPKPath(pluginPackageName);
        this.libPath = PluginUtil.getLibFileInside(pluginPackageName);
        this.pathInfo = PluginUtil.getPathInfo(pluginPackageName);
        // The metadata comes from a plugin object built by PluginFactory; the cast expects it to
        // be a BasePlugin.
        this.pluginMeta = ((BasePlugin) PluginFactory.createPlugin(pluginPackageName)).getPluginMeta();
    }

    @Override
    public AssetManager getAssets() {
        if (this.assetManager == null) {
            try {
                // Loads the plugin APK's assets through the hidden addAssetPath method.
                AssetManager manager = AssetManager.class.newInstance();
                manager.getClass().getMethod("addAssetPath", new Class[]{String.class}).invoke(manager, new Object[]{this.apkPath});
                this.assetManager = manager;
            } catch (Exception e) {
                ErrorLogger.logError(e);
                // Nothing is cached on failure, so each later call tries the reflection again
                // before falling back to the host assets.
                return this.mainContext.getAssets();
            }
        }
        return this.assetManager;
    }

    @Override
    public Resources getResources() {
        if (this.resources == null) {
            try {
                // Plugin assets are combined with the host display metrics and configuration, so
                // resource qualifiers resolve against the host's current state.
                this.resources = new Resources(getAssets(), this.mainContext.getResources().getDisplayMetrics(), this.mainContext.getResources().getConfiguration());
            } catch (Exception e) {
                ErrorLogger.logError(e);
                return this.mainContext.getResources();
            }
        } else if (this.mainContext.getResources().getConfiguration() != null && !this.mainContext.getResources().getConfiguration().equals(this.resources.getConfiguration())) {
            // When the host configuration no longer equals the cached one, the cached resources
            // are updated in place instead of rebuilt.
            try {
                this.resources.updateConfiguration(this.mainContext.getResources().getConfiguration(), this.mainContext.getResources().getDisplayMetrics());
            } catch (Exception e) {
                ErrorLogger.logError(e);
                return this.mainContext.getResources();
            }
        }
        return this.resources;
    }

    @Override
    public Theme getTheme() {
        // Created from the resources returned by getResources, with the host theme copied onto it.
        if (this.theme == null) {
            this.theme = getResources().newTheme();
            this.theme.setTo(this.mainContext.getTheme());
        }
        return this.theme;
    }

    @Override
    public ClassLoader getClassLoader() {
        if (this.classLoader == null) {
            try {
                // Native library search path: the plugin's lib path, then the host's private lib
                // directory, joined by the platform path separator (":" by default), giving
                // "<libPath>:<host lib dir>".
                String path = this.libPath + System.getProperty("path.separator", ":") + this.mainContext.getDir("lib", 0);
                // Stored on the context because the wrapping loader reads it through its owner on
                // every loadClass call.
                this.pluginClassLoader = new PluginClassLoader(this.pluginId, this.apkPath, PluginUtil.getDexCacheParentDirectPath(), path, this.pathInfo, this.mainContext.getClassLoader());
                this.classLoader = new PluginDelegatingClassLoader(this, this.mainContext.getClassLoader());
                return this.classLoader;
            } catch (Exception e) {
                ErrorLogger.logError(e);
                // Returns null and leaves classLoader null, so the next call tries again.
                return null;
            }
        }
        return this.classLoader;
    }

    /**
     * Unlike getClassLoader, this always builds new loaders and replaces both cached ones, with
     * PluginLoaderFallback as the wrapper.
     */
    public ClassLoader createDelegateClassLoader() {
        try {
            String path = this.libPath + System.getProperty("path.separator", ":") + this.mainContext.getDir("lib", 0);
            this.pluginClassLoader = new PluginClassLoader(this.pluginId, this.apkPath, PluginUtil.getDexCacheParentDirectPath(), path, this.pathInfo, this.mainContext.getClassLoader());
            this.classLoader = new PluginLoaderFallback(this, this.mainContext.getClassLoader());
            return this.classLoader;
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }
}
