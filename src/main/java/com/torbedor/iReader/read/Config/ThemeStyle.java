package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

/**
 * The colours of a reading theme, read from the theme's preferences file: the page background
 * (a colour, or an image when useBgImage is set), the text colour, and the colours the menus and
 * lists take over from it (border, label, primary, secondary).
 */
public class ThemeStyle {
    public String label;
    public int bgColor;
    public String bgImagePath;
    public boolean useBgImage;
    public boolean useImageBg;
    public int fontColor;
    public int borderColor;
    public int labelColor;
    public int primaryColor;
    public int secondaryColor;

    public static ThemeStyle load(String name) {
        SharedPreferences p = ConfigMgr.prefs(name);
        ThemeStyle s = new ThemeStyle();
        s.label = p.getString("title", name);
        s.bgColor = p.getInt("bgColor", 0xFFF6F1E7);
        s.bgImagePath = p.getString("bgImagePath", null);
        s.useBgImage = p.getBoolean("useBgImage", false) && s.bgImagePath != null && s.bgImagePath.length() > 0;
        s.useImageBg = s.useBgImage;
        s.fontColor = p.getInt("fontColor", 0xFF333333);
        s.borderColor = p.getInt("borderColor", s.fontColor);
        s.labelColor = p.getInt("labelColor", s.fontColor);
        s.primaryColor = p.getInt("primaryColor", s.bgColor);
        s.secondaryColor = p.getInt("secondaryColor", s.fontColor);
        return s;
    }

    /** The theme with this id (its file name). */
    public static ThemeStyle get(String id) {
        return load(id);
    }
}
