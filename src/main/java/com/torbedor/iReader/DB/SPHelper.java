package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * The app's lasting settings and flags, in the preferences file "SPHelper" (opened by init(), which
 * the app's start calls, or by the first read or write).
 */
public class SPHelper {
    private static final String NAME = "SPHelper";
    private static SPHelper instance;

    private SharedPreferences prefs;
    /** The application the file was opened for (a new one, as in a test, opens it again). */
    private Context openedFor;

    private SPHelper() {
    }

    public static synchronized SPHelper getInstance() {
        if (instance == null) {
            instance = new SPHelper();
        }
        return instance;
    }

    public synchronized void init() {
        if (prefs == null || openedFor != IreaderApplication.getInstance()) {
            openedFor = IreaderApplication.getInstance();
            prefs = open(NAME);
        }
    }

    static SharedPreferences open(String name) {
        return IreaderApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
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

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
