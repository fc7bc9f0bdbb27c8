/*
 * Keeps the user's area settings (solution id, language and locale) in one lazily created instance
 * and mirrors them into shared preferences and into a CRC-checked backup file on external storage.
 * The first getInstance call reads preferences and falls back to the backup file when the solution
 * id or language is still empty. Each updateSolution call writes both stores. Static helpers start
 * asynchronous requests for the sales tag and the country list, whose listeners store the results,
 * and they also read and write the sales tag in preferences.
 */
package com.torbedor.iReader.account;

import android.content.Context;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.Common;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;

import java.io.UnsupportedEncodingException;

import http.HttpApiClient;
import logging.ErrorLogger;
import app.image.StringUtils;

public class AreaHelper {

    /**
     * Returned by getSolutionId whenever the stored id is empty, so callers always get an id even
     * before any setting was loaded.
     */
    public static final String DEFAULT_SOLUTION_ID = "66";
    public static final String DEFAULT_LOCALE = "TW";

    private static AreaHelper instance;

    private String solutionId;
    private String language;

    /**
     * Starts as "" rather than null; getArea maps an empty locale to DEFAULT_LOCALE.
     */
    private String locale = "";

    /**
     * Name of the backup file under PATH.getBackupDir; saveToFile and loadFromFile must use the
     * same name.
     */
    private static final String SETTINGS_FILE_NAME = "ireadersl.db";

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSolutionId() {
        return StringUtils.isEmpty(solutionId) ? DEFAULT_SOLUTION_ID : solutionId;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    private AreaHelper() {

    }

    /**
     * The first call creates the instance and loads the settings with the application context;
     * later calls return the cached instance without reloading.
     */
    public static AreaHelper getInstance() {
        if (instance == null) {
            instance = new AreaHelper();
            instance.init(IreaderApplication.getInstance());
        }

        return instance;
    }

    /**
     * Preferences win; the backup file is read only when preferences lack a solution id or a
     * language, so the external copy can restore settings that preferences no longer hold.
     */
    private void init(Context context) {
        loadFromPreferences(context);

        if (!isConfigured())
            loadFromFile();
    }

    /**
     * Locale is not required: a stored id and language with an empty locale counts as configured.
     */
    public boolean isConfigured() {
        return !StringUtils.isEmpty(solutionId)
                && !StringUtils.isEmpty(language);
    }

    /**
     * Leaves the locale field as it is, but both stores are rewritten, so they receive the current
     * locale value too.
     */
    public void updateSolution(String solutionId, String lang) {
        this.solutionId = solutionId;
        this.language = lang;
        saveToPreferences();
        saveToFile();
    }

    public void updateSolution(String solutionId, String lang, String locale) {

        this.solutionId = solutionId;
        this.language = lang;
        this.locale = locale;
        saveToPreferences();
        saveToFile();
    }

    /**
     * The file holds CRLF-separated "key=value" lines (solution id, language, optional locale)
     * followed by two CRC bytes. Nothing happens when storage isn't mounted or the file has two
     * bytes or fewer.
     */
    public void loadFromFile() {

        if (SDCARD.isMounted()) {
            String file = PATH.getBackupDir()
                    + SETTINGS_FILE_NAME;
            // load file
            int length = (int) FILE.getSize(file);
            if (length > 2) {
                // remove crc check bytes after file
                length -= 2;
                int res = 0;
                byte[] fileData = new byte[length];
                try {
                    res = Common.FileLoadDataCRC(file, fileData, length);
                    // A negative result leaves all three fields unchanged.
                    if (res < 0)
                        return;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                String content;
                try {
                    content = new String(fileData, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    return;
                }
                // Example: "solutionId=66\r\nlanguage=zh\r\nlocale=TW" gives 66, zh and TW; a file
                // with only two lines clears locale to "", and one with fewer than two lines
                // changes nothing.
                String[] splits = content.split("\r\n");
                if (splits.length >= 2) {
                    // Only the text after the first '=' is kept and the key name is not checked; a
                    // line without '=' gives indexOf -1, so the whole line is taken.
                    solutionId = splits[0].substring(splits[0].indexOf('=') + 1);
                    language = splits[1].substring(splits[1].indexOf('=') + 1);
                    if (splits.length >= 3) {
                        locale = splits[2].substring(splits[2].indexOf('=') + 1);
                    } else {
                        locale = "";
                    }
                }
            }
        }
    }

    /**
     * Returns true only when storage is mounted and the native save reports success; after a
     * failed save the file is deleted.
     */
    public boolean saveToFile() {
        if (SDCARD.isMounted()) {

            StringBuilder contentBuffer = new StringBuilder();
            contentBuffer.append("solutionId=" + solutionId + "\r\n");
            contentBuffer.append("language=" + language + "\r\n");
            // The locale goes last without a trailing CRLF, which matches the split that
            // loadFromFile performs.
            contentBuffer.append("locale=" + locale);

            String filePath = PATH.getBackupDir()
                    + SETTINGS_FILE_NAME;

            byte[] bytes;
            try {
                bytes = contentBuffer.toString().getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                LOG.E("solution_language", "getBytes error");
                return false;
            }
            // Only the text length is passed; loadFromFile expects the file size to be this length
            // plus the two CRC bytes.
            int check = Common.FileSaveDataCRC(filePath, bytes, bytes.length);
            if (check < 0) {
                FILE.delete(filePath);
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Missing keys read as "", which isConfigured treats as unset.
     */
    public void loadFromPreferences(Context context) {
        solutionId = SPHelper.getInstance().getString(
                "user_solution_id", "");
        language = SPHelper.getInstance().getString(
                "user_language", "");
        locale = SPHelper.getInstance().getString(
                "user_locale", "");
    }

    /**
     * Uses the same three keys that loadFromPreferences reads.
     */
    public void saveToPreferences() {
        SPHelper.getInstance().setString(
                "user_solution_id", solutionId);
        SPHelper.getInstance().setString(
                "user_language", language);
        SPHelper.getInstance().setString(
                "user_locale", locale);
    }

    /**
     * 从服务器获取配置
     */
    public static void refreshRemoteConfig() {
        // 分销信息
        fetchSales();
        // 国家区域
        fetchCountryCode();
        // 广告相关信息
        AdManager.requestAdList();
    }

    // 获取分销信息
    public static void fetchSales() {
        // The reply is handled later by SalesInfoListener, which stores the "info" value as the
        // sales tag.
        HttpApiClient task = new HttpApiClient();
        task.setListener(new SalesInfoListener());
        task.request(URL.appendURLParam("http://abs.bookservice.example/zyhw/u/p/api.php?Act=get_sales"));
    }

    public static void fetchCountryCode() {
        // CountryCodeListener hands the reply text to RegionRegistry.saveConfig.
        HttpApiClient task = new HttpApiClient();
        task.setListener(new CountryCodeListener());
        task.request(URL.appendURLParam("http://abs.bookservice.example/zyhw/u/p/api.php?Act=getCountryCode"));
    }

    /** The device's own IPv4 address on its network, or "" when it has none. */
    public String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order and skips IPv6
            // addresses; any exception is logged and "" is returned.
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return "";
    }

    public static String getDefaultLocale() {
        return DEFAULT_LOCALE;
    }

    /** The user's area code (the chosen locale, such as "TW"), or the default one when none is set. */
    public static String getArea() {
        // Goes through getInstance, so the first call may trigger the settings load.
        String locale = getInstance().getLocale();
        return StringUtils.isEmpty(locale) ? DEFAULT_LOCALE : locale;
    }

    // 存储分销信息
    /** Loads the stored area settings and asks the server for the current sales tag and regions. */
    public static void init() {
        // The instance is created first so stored settings are loaded before the remote requests
        // start; those requests finish asynchronously.
        getInstance();
        refreshRemoteConfig();
    }

    public static String getSales() {
        // Stays "" until SalesInfoListener stores a non-empty value.
        return SPHelper.getInstance().getString("user_sales_tag", "");
    }

    public static void setSalesTag(String s) {
        SPHelper.getInstance().setString("user_sales_tag", s);
    }
}
