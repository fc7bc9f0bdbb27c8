/*
 * Installs a dictionary plugin. It deletes any earlier unpacked copy and unpacks the downloaded
 * zip under a new time-based path info. It then extracts native libraries for the device CPU and
 * the assets, records the path info and verifies the install. Last, it points the native core at
 * the dictionary file. Any failed step returns false and skips the steps after it.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.File;

import logging.ErrorLogger;

public class DictPluginInstaller extends BasePlugin {
    public DictPluginInstaller(String pluginID) {
        super(pluginID);
    }

    @Override
    public boolean install() {
        super.install();
        try {
            File file;
            String unzipTargetPath = PATH.getPluginsRootDir() + this.mPluginId + "/";
            file = new File(unzipTargetPath);
            if (file.isDirectory()) {
                PluginUtil.deleteDirectory(file);
            } else {
                PluginUtil.deleteFile(file);
            }
            file = new File(PluginUtil.getPlugDir(this.mPluginId));
            if (file.isDirectory()) {
                PluginUtil.deleteDirectory(file);
            } else {
                PluginUtil.deleteFile(file);
            }
        } catch (Exception e) {
            // A failed deletion is only logged; installation still goes on.
            ErrorLogger.logError(e);
        } finally {
            // Runs whether or not the deletion threw.
            PluginHost.release(this.mPluginId);
        }
        PluginUtil.createDir(PluginUtil.getPlugDir(this.mPluginId));
        // The current time in milliseconds, as a decimal string, tags this install; the unzip,
        // library extraction, asset extraction and writePathInfo steps all use it.
        this.mPathInfo = String.valueOf(System.currentTimeMillis());
        if (!FILE.isExist(PluginUtil.getZipPath(this.mPluginId))) {
            return false;
        }
        if (!PluginUtil.unZipPlugin(this.mPluginId, this.mPathInfo)) {
            return false;
        }
        if (!extractLibs(this.mPathInfo, PluginUtil.getCpuArchitecture())) {
            return false;
        }
        if (!extractAssets(this.mPluginId, this.mPathInfo)) {
            return false;
        }
        // Recorded before the isInstall check, so if that check fails, false is returned with the
        // new path info already written.
        PluginUtil.writePathInfo(this.mPluginId, this.mPathInfo);
        if (isInstall(0.0d, false)) {
            // The APK is deleted only after the check passes.
            FILE.delete(getAPKPath(this.mPluginId));
        } else {
            return false;
        }
        // The path comes from the fixed id plugin_dict, not from mPluginId.
        core.setDictPath(PluginUtil.getPlugDir("plugin_dict") + "dict.utf8.xdb");
        return true;
    }
}
