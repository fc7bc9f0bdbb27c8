package com.torbedor.iReader.plugin;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ZipUtil;

/**
 * A web plug-in: an APK whose plugin.meta (in its assets) names the main class. It is installed
 * from its downloaded package, or from the copy bundled with the app, and loaded on a worker
 * thread after its files are checked against their signed digests.
 */
public class PluginWeb extends BasePlugin {

    /** Set while a preparation runs (PluginWebPrepareTask). */
    volatile boolean preparing;

    public PluginWeb(String id) {
        super(id);
    }

    /** Installs if needed, checks and loads the main class; the callback hears on the main thread. */
    public void loadPlugin(PluginLoadCallback callback) {
        new Thread(new PluginWebLoadTask(this, callback, new PluginHost(mPluginId))).start();
    }

    /** Whether every file of the install matches its signed digest. */
    public boolean verify() {
        return isInstall(0, true);
    }

    @Override
    public boolean install() {
        mPathInfo = String.valueOf(System.currentTimeMillis());
        String plugDir = PluginUtil.getPlugDir(mPluginId);
        PluginUtil.createDir(plugDir);
        if (!FILE.isExist(PluginUtil.getZipPath(mPluginId))
                || !PluginUtil.unZipPlugin(mPluginId, mPathInfo)
                || !ZipUtil.extractFolder(getAPKPath(mPluginId), plugDir, "assets")
                || !extractLibs(mPathInfo, PluginUtil.getCpuArchitecture())) {
            mPathInfo = null;
            return false;
        }
        PluginUtil.writePathInfo(mPluginId, mPathInfo);
        PluginHost.release(mPluginId);
        return isInstall(0, false);
    }

    /** Installs the copy of the plug-in bundled with the app (PluginManager's default plug-ins). */
    public boolean installAssetPlugin() {
        return PluginManager.copyDefaultPlugin(mPluginId) && install();
    }
}
