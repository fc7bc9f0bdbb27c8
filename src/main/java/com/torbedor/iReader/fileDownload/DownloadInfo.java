/*
 * Serializable description of one downloadable item: its type, URL, display fields, install
 * parameters and a DownloadFileInfo carrying save path, size and status. The full constructor
 * fills in a default download path when none is given and stamps the creation time; the short one
 * leaves size, version strings and extra empty. toJsonString writes only the display fields, which
 * DownloadDatabase stores as Base while keeping file name, URL, size and status in separate
 * columns. fromJson reads the display fields back and leaves the rest for the caller to fill.
 */
package com.torbedor.iReader.fileDownload;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;

import java.io.Serializable;

import org.json.JSONObject;

import download.DownloadFileInfo;

public class DownloadInfo implements Serializable
{


    public DownloadInfo(int type, String filePath, int totalSize, String url, String icon_url, String downloadFileName,
                        String show_size, String apply_version, String crc, String mIntroduce, double version, String mName, boolean isRange,
                        InstallParams ext)
    {
        super();
        this.type = type;
        this.url = url;
        this.iconUrl = icon_url;
        this.fileName = downloadFileName;
        this.showSize = show_size;
        this.applyVersion = apply_version;
        this.crc = crc;
        this.introduce = mIntroduce;
        this.version = version;
        this.name = mName;
        this.isRange = isRange;
        this.showStatus = true;
        this.extra = ext;
        // A null or empty filePath is replaced by FileDownloadConfig's download path for the file
        // name.
        if(filePath == null || filePath.equals(""))
        {
            filePath = FileDownloadConfig.getDownloadPath(downloadFileName);
        }
        fileInfo = new DownloadFileInfo(filePath, url, totalSize, isRange, true);
        createTime = System.currentTimeMillis();
    }

    public DownloadInfo(int type, String filePath, String url, String icon_url, String downloadFileName,
                        String show_size, double version, String mName, boolean isRange)
    {
        this(type, filePath, 0, url, icon_url, downloadFileName, show_size, "", "", "", version, mName, isRange, null);
    }

    public String getFilePath()
    {
        // Returns an empty string rather than null when fileInfo is missing.
        return fileInfo == null ? "" : fileInfo.savePath;
    }

    /**
     * Copies descriptive fields from info and does nothing for null; type, fileInfo, createTime
     * and fontPath stay as they were, and extra is shared by reference.
     */
    public void copyFrom(DownloadInfo info)
    {
        if(info != null)
        {
            this.autoStatus = info.autoStatus;
            this.isRange = info.isRange;
            this.url = info.url;
            this.applyVersion = info.applyVersion;
            this.crc = info.crc;
            this.iconUrl = info.iconUrl;
            this.introduce = info.introduce;
            this.name = info.name;
            this.showSize = info.showSize;
            this.extra = info.extra;
            this.fileName = info.fileName;
            this.version = info.version;
            this.showStatus = info.showStatus;
        }
    }

    private static final long serialVersionUID = -4090033680016780124L;

    /**
     * These keys match the literals written directly in toJsonWithBase, toJsonBase, toJsonString
     * and fromJson; changing one here does not change those methods.
     */
    public static final String KEY_BASE = "Base";

    public static final String KEY_EXT = "Ext";

    public static final String KEY_TYPE = "Type";

    public static final String KEY_URL = "Url";

    public static final String KEY_ICON_URL = "IconUrl";

    public static final String KEY_SHOW_STATUS = "ShowStatus";

    public static final String KEY_DOWNLOAD_STATUS = "DownloadStatus";

    public static final String KEY_FILE_SIZE = "FileSize";

    public static final String KEY_FILE_NAME = "FileName";

    public static final String KEY_SHOW_SIZE = "ShowSize";

    public static final String KEY_APPLY_VERSION = "ApplyVersion";

    public static final String KEY_CRC = "CRC";

    public static final String KEY_INTRODUCE = "Introduce";

    public static final String KEY_VERSION = "Version";

    public static final String KEY_NAME = "Name";

    public static final String KEY_IS_RANGE = "isRange";

    public static final int BUFFER_SIZE = 4096;

    public static final int TYPE_SKIN = 1;

    public static final int TYPE_FONT = 2;

    public static final int TYPE_PLUGIN_DONE = 17;

    public static final int TYPE_INSTALL = 6;

    public static final int TYPE_DOWNLOAD_ADD = 7;

    public static final int TYPE_PLUGIN_PATCH = 25;

    public static final int TYPE_EXTRA_8 = 8;

    /**
     * 字体
     */
    public static final int TYPE_EXTRA_9 = 9;

    public int type;

    public String url;

    public String iconUrl;

    public boolean showStatus;

    public String fileName;

    public String showSize;

    public String applyVersion;

    public String crc;

    public String introduce;

    public double version;

    public String name;

    public boolean isRange;

    public boolean autoStatus;

    public InstallParams extra;

    public DownloadFileInfo fileInfo;

    public long createTime;

    public String fontPath;

    /**
     * Wraps toJsonBase under Base, with the extra params (or an empty object) under Ext; returns
     * null if the base cannot be built or any put fails.
     */
    protected JSONObject toJsonWithBase()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();
            JSONObject baseJson = toJsonBase();
            if(baseJson != null)
            {
                jsonobject.put("Base", baseJson);
                jsonobject.put("Ext", extra == null ? new JSONObject() : extra.toJson());
                return jsonobject;
            }
            return null;
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    /**
     * Unlike toJsonString, this includes file name, status, size and URL; it reads fileInfo, so a
     * null fileInfo throws inside the try and yields null.
     */
    protected JSONObject toJsonBase()
    {
        JSONObject jsonobject;
        JSONObject json;
        try
        {
            json = new JSONObject();
            json.put("Type", type);
            json.put("IconUrl", iconUrl);
            json.put("ShowStatus", showStatus ? 1 : 0);
            json.put("ShowSize", showSize);
            json.put("ApplyVersion", applyVersion);
            json.put("CRC", crc);
            json.put("Introduce", introduce);
            json.put("Version", version);
            json.put("Name", name);
            json.put("isRange", isRange);
            json.put("FileName", fileName);
            json.put("DownloadStatus", fileInfo.status);
            json.put("FileSize", fileInfo.totalSize);
            json.put("Url", url);
            return json;
        }
        catch(Exception e)
        {
            jsonobject = null;
        }
        return jsonobject;
    }

    /**
     * Returns an empty string on failure; the file, status, size and URL fields it leaves out are
     * stored in their own DownloadDatabase columns.
     */
    protected String toJsonString()
    {
        String s;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("Type", type);
            jsonobject.put("IconUrl", iconUrl);
            jsonobject.put("ShowStatus", showStatus ? 1 : 0);
            jsonobject.put("ShowSize", showSize);
            jsonobject.put("ApplyVersion", applyVersion);
            jsonobject.put("CRC", crc);
            jsonobject.put("Introduce", introduce);
            jsonobject.put("Version", version);
            jsonobject.put("Name", name);
            jsonobject.put("isRange", isRange);
            s = jsonobject.toString();
        }
        catch(Exception e)
        {
            return "";
        }
        return s;
    }

    /**
     * Type is required: getInt throws when it is missing and the method returns null. Other keys
     * fall back to defaults, e.g. {"Type":6} gives showStatus true, isRange true, version 0.0 and
     * empty strings. The empty path makes the constructor use the default download path for an
     * empty file name, and the status is then forced to 0.
     */
    protected static DownloadInfo fromJson(JSONObject jsonobject)
    {
        DownloadInfo downloadinfo;
        try
        {
            int type = jsonobject.getInt("Type");
            String icon_url = jsonobject.optString("IconUrl", "");
            boolean showStatus = jsonobject.optInt("ShowStatus", 1) == 1;
            String show_size = jsonobject.optString("ShowSize", "");
            String apply_version = jsonobject.optString("ApplyVersion", "");
            String mCrc = jsonobject.optString("CRC", "");
            String mIntroduce = jsonobject.optString("Introduce", "");
            double version = jsonobject.optDouble("Version", 0.0);
            String mName = jsonobject.optString("Name", "");
            boolean isRange = jsonobject.optBoolean("isRange", true);
            downloadinfo = new DownloadInfo(type, "", 0, "", icon_url, "", show_size, apply_version, mCrc, mIntroduce,
                    version, mName, isRange, null);
            downloadinfo.fileInfo.status = 0;
            downloadinfo.showStatus = showStatus;
        }
        catch(Exception exception)
        {
            return null;
        }
        return downloadinfo;
    }

    public boolean isInstalled()
    {
        if(FILE.isExist(FileDownloadConfig.getDownloadPath(fileName)) && !TextUtils.isEmpty(crc) && !crc.equals("0"))
        {
        }
        return true;
    }

    /**
     * True for types 1, 7, 8 and 9, the same set DownloadCompleteHandler sends to its font
     * handler.
     */
    public static boolean isPluginType(int type)
    {
        return type == TYPE_SKIN || type == TYPE_DOWNLOAD_ADD || type == TYPE_EXTRA_8 || type == TYPE_EXTRA_9;
    }

}
