package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Flags and cached values the app may lose without harm (shown tips, last fetch times, table
 * updates done), in the preferences file "SPHelperTemp".
 */
public class SPHelperTemp {
    private static final String NAME = "SPHelperTemp";
    private static SPHelperTemp instance;

    private SharedPreferences prefs;
    /** The application the file was opened for (a new one, as in a test, opens it again). */
    private Context openedFor;

    private SPHelperTemp() {
    }

    public static synchronized SPHelperTemp getInstance() {
        if (instance == null) {
            instance = new SPHelperTemp();
        }
        return instance;
    }

    public synchronized void init() {
        if (prefs == null || openedFor != IreaderApplication.getInstance()) {
            openedFor = IreaderApplication.getInstance();
            prefs = SPHelper.open(NAME);
        }
    }

    private SharedPreferences prefs() {
        init();
        return prefs;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public void seFloat(String key, float value) {
        prefs().edit().putFloat(key, value).commit();
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
