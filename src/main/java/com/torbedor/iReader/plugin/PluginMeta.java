/*
 * Holder for a plugin's metadata. Right after construction no field is null: every string is empty
 * and the file list is an empty list.
 */
package com.torbedor.iReader.plugin;

import java.util.ArrayList;

public class PluginMeta {
    /**
     * Key names for metadata fields; no key is defined for downloadUrl.
     */
    public static final String KEY_CFG_NAME = "cfgName";
    public static final String KEY_FILE_LIST = "fileList";
    public static final String KEY_MAIN_CLASS = "mainClass";
    public static final String KEY_MAX_VERSION = "maxVersion";
    public static final String KEY_MIN_VERSION = "minVersion";
    public static final String KEY_NAME = "name";
    public static final String KEY_OTHER_INFO = "otherInfo";
    public static final String KEY_VERSION = "version";
    public String cfgName;
    public String downloadUrl;
    public String extraInfo;
    public String mainClassName;
    public String maxAppVersion;
    public String minAppVersion;
    public ArrayList<PluginFileEntry> pluginFiles;
    public String pluginName;
    public String pluginVersion;

    /**
     * One file listed by a plugin, with its name, MD5 checksum and path, each empty until set.
     */
    public static class PluginFileEntry {
        public String fileName;
        public String fileMD5;
        public String filePath;

        public PluginFileEntry() {
            this.fileName = "";
            this.fileMD5 = "";
            this.filePath = "";
        }
    }

    public PluginMeta() {
        this.pluginName = "";
        this.cfgName = "";
        this.downloadUrl = "";
        this.minAppVersion = "";
        this.maxAppVersion = "";
        this.pluginVersion = "";
        this.mainClassName = "";
        this.extraInfo = "";
        this.pluginFiles = new ArrayList();
    }
}
