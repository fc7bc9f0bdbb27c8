/*
 * Implements the shared install checks and file handling for plugins kept under the plugin
 * directories. Most queries start at getPluginMeta, which reads plugin.meta, decrypts it with an
 * embedded RSA public key and parses the JSON. isInstall, getCurrVersion, getPluginName and
 * hasUpdate all go through it, so each call re-reads and decrypts the file. uninstall removes the
 * downloaded zip and both plugin directories, then releases the plugin from PluginHost.
 */
package com.torbedor.iReader.plugin;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.RsaCipher;
import com.torbedor.iReader.tools.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasePlugin extends AbsPlugin {

    public BasePlugin(String id) {
        super(id);
    }

    @Override
    public boolean hasUpdate(double latestVer) {
        // Checks only that the files exist. For example, meta version "1.5" with latestVer 2.0
        // gives true, and an uninstalled plugin gives false.
        return isInstall(0, false) && getCurrVersion() < latestVer;
    }

    @Override
    public boolean isInstall(double version, boolean verifyCheck) {
        PluginMeta pluginMeta = getPluginMeta();
        if (pluginMeta == null) {
            return false;
        }
        // A version of 0 accepts any installed version. Otherwise requesting 2.0 against meta
        // "1.5" returns false, while requesting 1.5 passes.
        if (version != 0 && version > Double.parseDouble(pluginMeta.pluginVersion)) {
            return false;
        }
        int cpuArchitecture = PluginUtil.getCpuArchitecture();
        String libFile = PluginUtil.getLibFile(cpuArchitecture);
        String pluginInstallDir = PATH.getPluginsRootDir() + pluginMeta.cfgName + "/" + PluginUtil.getPathInfo(pluginMeta.cfgName) + "/";
        String plugDir = PluginUtil.getPlugDir(pluginMeta.cfgName);
        if (pluginMeta.pluginFiles != null) {
            for (PluginMeta.PluginFileEntry entry : pluginMeta.pluginFiles) {
                // A .so starting with the CPU-specific lib prefix is looked for under its listed
                // name, or else under its final name. An .apk entry maps to getAPKPath, and any
                // other file sits in the plugin directory.
                File file = entry.fileName.endsWith(".so") && entry.fileName.startsWith(libFile)
                        ? (FILE.isExist(pluginInstallDir + entry.fileName)
                        ? new File(pluginInstallDir + entry.fileName)
                        : new File(pluginInstallDir + PluginUtil.getFinalSoName(entry.fileName, getPathInfo())))
                        : (entry.fileName.endsWith(".apk")
                        ? new File(getAPKPath(mPluginId))
                        : new File(plugDir + entry.fileName));
                // With verifyCheck, the file must exist and its MD5 must equal the digest from
                // decrypting fileMD5 with the embedded key. A decryption error (logged and left
                // null), an unreadable file or a mismatch all mean not installed.
                if (verifyCheck) {
                    if (!file.exists()) {
                        return false;
                    }
                    byte[] md5Byte = MD5.getByte(entry.fileMD5);
                    byte[] decryptedMD5 = null;
                    try {
                        decryptedMD5 = RsaCipher.decryptPublic(md5Byte, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC43ybfty3yUYJylo3daJTH9CCqHp0jQBCoyb81qgo2Pkuczv0xrrn74/vml6w8l1xsU5T2CMPZvuijIA84Rkfp1bD8+8vZLRprCSSwtn+cdObkx45uIBWZj5p/JpTErwXFTNZNhi7MxoxwzpNnBK51tTOyycAeCO421FQXq4C/2wIDAQAB");
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    if (decryptedMD5 == null) {
                        return false;
                    }
                    byte[] md5Result = MD5.md5(file);
                    if (md5Result == null) {
                        return false;
                    }
                    String md5Str = MD5.getString(md5Result);
                    String decryptedMd5Str = MD5.getString(decryptedMD5);
                    if (!md5Str.equals(decryptedMd5Str)) {
                        return false;
                    }
                } else {
                    // Without verifyCheck only presence is checked, which is what hasUpdate and
                    // getCurrVersion use.
                    if (!file.exists()) {
                        return false;
                    }
                }
            }
        }
        // A meta with a null or empty file list counts as installed once the version check passes.
        return true;
    }

    @Override
    public boolean install() {
        return true;
    }

    @Override
    public boolean uninstall() {
        boolean success = true;
        // Deletes in order: the zip, the extracted folder under the plugins root, then the plugin
        // directory. An exception skips the remaining steps and returns false.
        try {
            // 删除本地下载插件
            String zipPath = PluginUtil.getZipPath(mPluginId);
            FILE.delete(zipPath);
            // 删除插件解压缩目录
            String fullPathNoEndSeparator = PATH.getPluginsRootDir() + mPluginId + "/";
            PluginUtil.deleteDirectory(new File(fullPathNoEndSeparator));

            // 删除插件目录
            String assetDirPath = PluginUtil.getPlugDir(mPluginId);
            PluginUtil.deleteDirectory(new File(assetDirPath));
        } catch (Exception e) {
            ErrorLogger.log(e);
            success = false;
        } finally {
            // Runs on success and failure alike, so the host always drops this plugin even when
            // files were left behind.
            PluginHost.release(this.mPluginId);
        }
        return success;
    }

    @Override
    public double getCurrVersion() {
        // Stays 0 when the meta is unreadable or a listed file is absent.
        double currVer = 0;
        boolean isInstalled = isInstall(0, false);
        if (isInstalled) {
            PluginMeta meta = getPluginMeta();
            if (meta != null) {
                currVer = Double.valueOf(meta.pluginVersion);
            }
        }
        return currVer;
    }

    @Override
    public String getPluginName() {
        PluginMeta pluginMeta = getPluginMeta();
        // Null when plugin.meta is missing, empty, undecryptable or unparsable.
        return pluginMeta != null ? pluginMeta.pluginName : null;
    }


    /**
     * 解析plugin.meta
     *
     * @return PluginMeta
     */
    public PluginMeta getPluginMeta() {
        String jsonString = readMetaFile(mPluginId);
        return !TextUtils.isEmpty(jsonString) ? parseMeta(jsonString) : null;
    }

    protected String getMetaPath(String id) {
        return PluginUtil.getPlugDir(id) + "plugin.meta";
    }

    protected String readMetaFile(String id) {
        String jsonString = null;
        String metaPath = getMetaPath(id);
        File metaFile = new File(metaPath);
        if (metaFile.exists()) {
            try (InputStream is = new FileInputStream(metaFile)) {
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len;
                byte[] buffer = new byte[512];
                int size = 0;
                // Copies the file in 512-byte chunks, and size tracks the total so an empty file
                // yields null without a decryption attempt.
                while ((len = is.read(buffer, 0, 512)) > 0) {
                    outstream.write(buffer, 0, len);
                    size += len;
                }

                // The content is read as UTF-8 text and decrypted in segments with an embedded
                // public key. Any read or decrypt failure is logged and gives null.
                if (size > 0) {
                    // RSA解密
                    jsonString = RsaCipher.decryptPublicSegmented(new String(outstream.toByteArray(), "UTF-8"),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNf/Rpgdfom9qA+gxTKiYyKNw6BXjUAtIs9K6sFInwUw7lz+CHpFpRIfaJk4UbhpvkrGPAdqVxw9F2IFARMhbMQAgRf4Qt0h0QuozFzSEIuT2NZ7XtAVnJSKBk+VAUnHSgdZ1RGp7x3YdhW8PF2els9vn+uJ7iFlMlpfzT7r1TXQIDAQAB");
                } else {
                    jsonString = null;
                }
                is.close();
                outstream.close();
            } catch (Exception e) {
                ErrorLogger.log(e);
                jsonString = null;
            }
        }
        return jsonString;
    }

    /**
     * 解析plugin.meta数据
     *
     * @param jsonString plugin.meta文件内容
     * @return PluginMeta
     */
    protected PluginMeta parseMeta(String jsonString) {
        // Missing keys become empty strings, and JSON keys differ from field names, for example
        // minVersion fills minAppVersion and otherInfo fills extraInfo.
        PluginMeta meta = new PluginMeta();
        try {
            JSONObject jo = new JSONObject(jsonString);
            meta.pluginName = jo.optString("name", "");
            meta.cfgName = jo.optString("cfgName", "");
            meta.minAppVersion = jo.optString("minVersion", "");
            meta.maxAppVersion = jo.optString("maxVersion", "");
            meta.pluginVersion = jo.optString("version", "");
            meta.mainClassName = jo.optString("mainClass", "");
            meta.extraInfo = jo.optString("otherInfo", "");
            // A malformed fileList element throws, and the catch then discards the whole meta by
            // returning null.
            JSONArray list = jo.optJSONArray("fileList");
            if (list != null) {
                int size = list.length();
                for (int i = 0; i < size; i++) {
                    PluginMeta.PluginFileEntry file = new PluginMeta.PluginFileEntry();
                    if (list.getJSONObject(i) != null) {
                        file.fileName = list.getJSONObject(i).optString("fileName", "");
                        file.fileMD5 = list.getJSONObject(i).optString("fileMD5", "");
                        meta.pluginFiles.add(file);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
        return meta;
    }

    protected boolean extractLibs(String pathInfo, int cpu) {
        // Target is pluginsRoot/<plugin id>/<pathInfo>/, created before extraction.
        String toDir = PATH.getPluginsRootDir() + mPluginId + "/" + pathInfo + "/";
        FILE.createDir(toDir);
        String patchName = PluginUtil.getLibFile(cpu);
        return ZipUtil.extractPrefixed(getAPKPath(mPluginId), toDir, patchName, pathInfo);
    }

    public String getAPKPath(String id) {
        // Web plugins and hot fixes use .apk, all others .jar, named by this instance's
        // getPathInfo() rather than by id.
        if (PluginUtil.isWebPlugin(id) || PluginUtil.isHotFix(id)) {
            return PluginUtil.getPlugDir(id) + getPathInfo() + ".apk";
        } else {
            return PluginUtil.getPlugDir(id) + getPathInfo() + ".jar";
        }
    }

    // 释放APK Assets资源
    protected boolean extractAssets(String id, String apkInfo) {
        String path = PluginUtil.getPlugDir(id);
        // Always reads the .jar named by apkInfo and unpacks its assets folder into the plugin
        // directory itself.
        return ZipUtil.extractFolder(path + apkInfo + ".jar", path, "assets");
    }
}
