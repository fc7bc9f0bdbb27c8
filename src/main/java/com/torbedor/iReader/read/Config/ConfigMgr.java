package com.torbedor.iReader.read.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds the reader's settings (Config_Read, "ReadSetting") and the app's (Config_General,
 * "GeneralSetting") and lists the reading themes, styles and layouts: the preferences files named
 * "theme_*" (shipped ones are copied from the assets at start) holding colours (bgColor), spacing
 * (lineSpace) or margins (leftRightMargin).
 */
public class ConfigMgr {
    static final String READ_SETTING = "ReadSetting";
    static final String GENERAL_SETTING = "GeneralSetting";

    private static ConfigMgr instance;

    /** Set while a backup of the settings runs. */
    public boolean backingUp;
    public boolean isBackup;
    /** Set while the open book is not to be put on the shelf when it closes. */
    public boolean skipAddShelf;

    private Config_Read readConfig;
    private Config_General generalConfig;

    private ConfigMgr() {
    }

    public static synchronized ConfigMgr getInstance() {
        if (instance == null) {
            instance = new ConfigMgr();
            instance.loadConfig();
        }
        return instance;
    }

    /** Read again once a restore has copied the file over (MODE_MULTI_PROCESS reloads a changed file). */
    static SharedPreferences prefs(String name) {
        return IreaderApplication.getInstance().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public Config_Read getReadConfig() {
        return readConfig;
    }

    public Config_General getGeneralConfig() {
        return generalConfig;
    }

    /** Reads both settings files again. */
    public synchronized void loadConfig() {
        loadReadConfig();
        Config_General general = new Config_General();
        load(general, GENERAL_SETTING);
        generalConfig = general;
    }

    public void reload() {
        loadConfig();
    }

    public void reloadConfig() {
        loadConfig();
    }

    /** Reads the reader's settings again (another screen may have changed them). */
    public synchronized void loadReadConfig() {
        Config_Read read = new Config_Read();
        load(read, READ_SETTING);
        read.loadLook();
        readConfig = read;
    }

    public synchronized void save() {
        readConfig.save();
        generalConfig.save();
    }

    /**
     * Zips both settings' preference files, the form a restore unzips back into the preferences
     * folder; false when there is none or it cannot be written.
     */
    public boolean writeBackup(String path) {
        try {
            new File(path).getParentFile().mkdirs();
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
            try {
                for (String name : Arrays.asList(READ_SETTING + ".xml", GENERAL_SETTING + ".xml")) {
                    File file = new File(PATH.getSharedPrefsDir(), name);
                    if (!file.exists()) {
                        continue;
                    }
                    zip.putNextEntry(new ZipEntry(name));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            zip.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    zip.closeEntry();
                }
            } finally {
                zip.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Map<String, ThemeItem> getThemeList() {
        return list("bgColor");
    }

    public Map<String, ThemeItem> getStyleList() {
        return list("lineSpace");
    }

    public Map<String, ThemeItem> getLayoutList() {
        return list("leftRightMargin");
    }

    /** The "theme_*" preferences files holding the key, by name. */
    private Map<String, ThemeItem> list(String key) {
        Map<String, ThemeItem> items = new LinkedHashMap<String, ThemeItem>();
        String[] files = new File(PATH.getSharedPrefsDir()).list();
        if (files == null) {
            return items;
        }
        Arrays.sort(files);
        for (String file : files) {
            if (file.startsWith("theme_") && file.endsWith(".xml")) {
                String name = file.substring(0, file.length() - 4);
                SharedPreferences p = prefs(name);
                if (p.contains(key)) {
                    items.put(name, new ThemeItem(name, p.getString("title", name), p.getString("summary", "")));
                }
            }
        }
        return items;
    }

    // The settings objects are stored field by field: a field mX under the key "X".

    private static String key(Field f) {
        if (f.getName().equals("mUseTheme")) {
            return "UseThemeFile";
        }
        return f.getName().startsWith("m") && Character.isUpperCase(f.getName().charAt(1))
                ? f.getName().substring(1) : f.getName();
    }

    private static boolean stored(Field f) {
        int mod = f.getModifiers();
        Class<?> t = f.getType();
        return Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isFinal(mod)
                && (t.isPrimitive() || t == String.class || t.isEnum());
    }

    static void save(Object config, String file) {
        SharedPreferences.Editor e = prefs(file).edit();
        try {
            for (Field f : config.getClass().getFields()) {
                if (!stored(f)) {
                    continue;
                }
                Class<?> t = f.getType();
                String k = key(f);
                if (t == boolean.class) {
                    e.putBoolean(k, f.getBoolean(config));
                } else if (t == int.class) {
                    e.putInt(k, f.getInt(config));
                } else if (t == float.class) {
                    e.putFloat(k, f.getFloat(config));
                } else if (t == String.class) {
                    e.putString(k, (String) f.get(config));
                } else if (t.isEnum()) {
                    e.putString(k, ((Enum<?>) f.get(config)).name());
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        e.commit();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void load(Object config, String file) {
        SharedPreferences p = prefs(file);
        try {
            for (Field f : config.getClass().getFields()) {
                String k = key(f);
                if (!stored(f) || !p.contains(k)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == boolean.class) {
                    f.setBoolean(config, p.getBoolean(k, false));
                } else if (t == int.class) {
                    f.setInt(config, p.getInt(k, 0));
                } else if (t == float.class) {
                    f.setFloat(config, p.getFloat(k, 0));
                } else if (t == String.class) {
                    f.set(config, p.getString(k, null));
                } else if (t.isEnum()) {
                    f.set(config, Enum.valueOf((Class) t, p.getString(k, null)));
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static void copyFields(Object from, Object to) {
        try {
            for (Field f : from.getClass().getFields()) {
                if (stored(f)) {
                    f.set(to, f.get(from));
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
