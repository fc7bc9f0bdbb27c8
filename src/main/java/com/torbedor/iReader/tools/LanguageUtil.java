package com.torbedor.iReader.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;

import java.util.Locale;

/**
 * The app's language, as a lower-case "language-country" code such as "en-us", "zh-tw" or
 * "ko-kr": the one the user chose in the settings, else the system's ("system" or nothing saved).
 */
public class LanguageUtil {

    private static final String KEY_LANGUAGE = "setting_language";

    private static final String SYSTEM = "system";

    /** The names the language settings list, with their codes. */
    private static final String[][] LANGUAGES = {
            {"简体中文", "zh-cn"}, {"繁體中文", "zh-tw"}, {"한국어", "ko-kr"}};

    public static String getSavedLanguage() {
        return SPHelper.getInstance().getString(KEY_LANGUAGE, SYSTEM);
    }

    public static void saveLanguage(String code) {
        SPHelper.getInstance().setString(KEY_LANGUAGE, TextUtils.isEmpty(code) ? SYSTEM : code);
    }

    /** The code of a language name from the settings list; "system" for any other name. */
    public static String getLanguageCode(String name) {
        for (String[] language : LANGUAGES) {
            if (language[0].equals(name)) {
                return language[1];
            }
        }
        return SYSTEM;
    }

    private static String toCode(Locale locale) {
        String country = locale.getCountry();
        return (locale.getLanguage() + (TextUtils.isEmpty(country) ? "" : "-" + country)).toLowerCase(Locale.US);
    }

    /** The language in use: the saved choice, else the system's. */
    public static String detectLanguage() {
        String saved = getSavedLanguage();
        if (!TextUtils.isEmpty(saved) && !SYSTEM.equals(saved)) {
            return saved;
        }
        return toCode(Locale.getDefault());
    }

    public static String getDefaultLanguage() {
        return detectLanguage();
    }

    public static String getLanguage() {
        return detectLanguage();
    }

    /**
     * Shows a screen in the saved language (e.g. traditional Chinese) by setting that locale on
     * its resources; with no choice saved the system's stays.
     */
    public static void setTraditionalChinese(Context context) {
        setTraditionalChinese(context, false);
    }

    /** As above; with force the configuration is written again even when the locale is the same. */
    public static void setTraditionalChinese(Context context, boolean force) {
        String saved = getSavedLanguage();
        if (TextUtils.isEmpty(saved) || SYSTEM.equals(saved)) {
            return;
        }
        String[] parts = saved.split("-");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.US)) : new Locale(parts[0]);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (force || !locale.equals(config.locale)) {
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
