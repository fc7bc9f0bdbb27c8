package com.torbedor.iReader.plugin;

import android.os.Build;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.File;

/**
 * Where plug-ins live and the file work their installs share. A plug-in's own folder (getPlugDir)
 * holds its downloaded package (id.zip), its code file named by the install's path info (a time
 * stamp, recorded in the file "pathinfo"), its plugin.meta and its assets; its native libraries are
 * unpacked under PATH.getPluginsRootDir()/id/pathInfo/, each .so name carrying the path info.
 */
public class PluginUtil {

    public static final int CPU_ARMEABI = 0;
    public static final int CPU_ARMEABI_V7A = 1;
    public static final int CPU_X86 = 2;
    public static final int CPU_ARM64_V8A = 3;
    public static final int CPU_X86_64 = 4;

    private static final String[] ABIS = {"armeabi", "armeabi-v7a", "x86", "arm64-v8a", "x86_64"};

    public static String getPlugDir(String id) {
        return PATH.getAppDataDir() + "plug/" + id + "/";
    }

    /** The downloaded package of the plug-in (an APK or a jar). */
    public static String getZipPath(String id) {
        return getPlugDir(id) + id + ".zip";
    }

    /** The downloaded patch that turns the installed package into the new one. */
    public static String getDiffZipPath(String id) {
        return getPlugDir(id) + id + ".diff";
    }

    /** Where older versions kept the downloaded package. */
    public static String getOldVersionZipPath(String id) {
        return PATH.getIDownDir() + id + ".zip";
    }

    public static boolean isWebPlugin(String id) {
        return id != null && id.startsWith("pluginweb");
    }

    public static boolean isHotFix(String id) {
        return id != null && id.startsWith("hotfix");
    }

    /** The installed code file: web and hot-fix plug-ins are APKs, the others jars. */
    public static String getAPKPath(String id) {
        return getPlugDir(id) + getPathInfo(id) + (isWebPlugin(id) || isHotFix(id) ? ".apk" : ".jar");
    }

    public static String getPathInfo(String id) {
        byte[] info = FILE.readToByte(getPlugDir(id) + "pathinfo");
        return info == null ? "" : new String(info).trim();
    }

    public static void writePathInfo(String id, String pathInfo) {
        FILE.writeFile(pathInfo.getBytes(), getPlugDir(id) + "pathinfo");
    }

    /** Copies the downloaded package to the install's code file. */
    public static boolean unZipPlugin(String id, String pathInfo) {
        String target = getPlugDir(id) + pathInfo + (isWebPlugin(id) || isHotFix(id) ? ".apk" : ".jar");
        FILE.createDir(getPlugDir(id));
        return FILE.copy(getZipPath(id), target) >= 0;
    }

    public static int getCpuArchitecture() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        for (int i = ABIS.length - 1; i >= 0; i--) {
            if (ABIS[i].equals(abi)) {
                return i;
            }
        }
        return CPU_ARMEABI;
    }

    /** The folder of the package that holds the libraries for the CPU. */
    public static String getLibFile(int cpu) {
        return "lib/" + ABIS[cpu >= 0 && cpu < ABIS.length ? cpu : CPU_ARMEABI] + "/";
    }

    /** The folder the plug-in's libraries were unpacked to. */
    public static String getLibFileInside(String id) {
        return PATH.getPluginsRootDir() + id + "/" + getPathInfo(id) + "/" + getLibFile(getCpuArchitecture());
    }

    /** A library's name in one install: libx.so becomes libx_pathInfo.so. */
    public static String getFinalSoName(String name, String pathInfo) {
        if (name == null || pathInfo == null || pathInfo.length() == 0 || !name.endsWith(".so")) {
            return name;
        }
        return name.substring(0, name.length() - 3) + "_" + pathInfo + ".so";
    }

    public static String getDexCacheParentDirectPath() {
        String path = PATH.getPluginsRootDir() + "dex/";
        FILE.createDir(path);
        return path;
    }

    /** The newest version the server offers, saved when its plug-in list was read. */
    public static double getPluginNewestVersion(String id) {
        return SPHelperTemp.getInstance().getFloat(id + "_newest_version", 0f);
    }

    public static void createDir(String path) {
        FILE.createDir(path);
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void deleteDirectory(File dir) {
        FILE.deleteDirectory(dir);
    }
}
