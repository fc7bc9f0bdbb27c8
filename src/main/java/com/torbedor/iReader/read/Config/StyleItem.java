package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

/**
 * The text spacing of a reading style, read from its preferences file: line spacing and paragraph
 * spacing, each a multiple of the line height.
 */
public class StyleItem {
    public static final float MAX_LINE_SPACE = 2.0f;
    public static final float MAX_SECT_SPACE = 2.0f;

    public float lineSpace;
    public float sectSpace;

    public static StyleItem load(String name) {
        SharedPreferences p = ConfigMgr.prefs(name);
        StyleItem s = new StyleItem();
        s.lineSpace = p.getFloat("lineSpace", 0.4f);
        s.sectSpace = p.getFloat("sectSpace", 0.8f);
        return s;
    }

    void save(String name) {
        ConfigMgr.prefs(name).edit().putFloat("lineSpace", lineSpace).putFloat("sectSpace", sectSpace).commit();
    }
}
